/*
 * Declares no fields or methods; it is only a Serializable marker type.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

public class ShopCheckAddrItem implements Serializable {
}
