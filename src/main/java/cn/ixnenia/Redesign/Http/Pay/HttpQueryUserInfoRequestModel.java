/*
 * Request body with a mobile number and a flag, both set only through setters. The flag is a
 * primitive defaulting to false, so it is always serialized, as false unless set.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * <p>Title:HttpQueryUserInfoRequestModel </p>
 * 按手机号查询用户（收款人）信息；queryRealName为true时同时查询实名信息
 */
public class HttpQueryUserInfoRequestModel extends HttpModel {
    private String mobile;
    private boolean queryRealName;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQueryRealName(boolean queryRealName) {
        this.queryRealName = queryRealName;
    }
}
