package cn.ixnenia.bean.smartCommunityBean.ticket.requestBean;

import java.io.Serializable;

/**
 * 报修位置
 */
public class AddNewRepairPositionReq implements Serializable {
}
