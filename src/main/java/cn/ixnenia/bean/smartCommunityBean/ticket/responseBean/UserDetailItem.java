package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

public class UserDetailItem implements Serializable {
}
