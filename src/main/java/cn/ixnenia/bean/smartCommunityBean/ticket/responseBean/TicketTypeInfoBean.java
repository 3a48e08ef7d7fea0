package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

/**
 * 报修类型
 */
public class TicketTypeInfoBean implements Serializable {
}
