/*
 * Serializable response wrapper holding one UserCouponsPageInfo through a plain getter and setter.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

/**
 * 用户点劵响应UserCouponsResp
 */

public class UserCouponsResp implements Serializable {

    private UserCouponsPageInfo pageInfo;

    public UserCouponsPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(UserCouponsPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
