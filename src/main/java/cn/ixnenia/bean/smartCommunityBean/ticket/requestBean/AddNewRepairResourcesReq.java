package cn.ixnenia.bean.smartCommunityBean.ticket.requestBean;

import java.io.Serializable;

/**
 * 报修附件
 */
public class AddNewRepairResourcesReq implements Serializable {
}
