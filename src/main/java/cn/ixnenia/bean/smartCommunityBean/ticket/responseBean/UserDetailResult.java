/*
 * Wraps a list of UserDetailItem entries. Nothing initialises the field, so getUserDetails returns
 * null until setUserDetails is called, and the setter stores the caller's list reference.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 文件名称: UserDetailResult
 * <p>
 * 文件描述: 用户详细列表信息
 * 
 */

public class UserDetailResult implements Serializable {
    private List<UserDetailItem> userDetails;

    public List<UserDetailItem> getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(List<UserDetailItem> userDetails) {
        this.userDetails = userDetails;
    }
}
