package cn.ixnenia.bean.smartCommunityBean.ticket.requestBean;

import java.io.Serializable;

public class UserHouseReq implements Serializable {
}
