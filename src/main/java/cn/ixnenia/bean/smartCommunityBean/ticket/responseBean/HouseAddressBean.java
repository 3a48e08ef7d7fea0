/*
 * Declares an empty serializable class with no fields or methods.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

public class HouseAddressBean implements Serializable {
}
