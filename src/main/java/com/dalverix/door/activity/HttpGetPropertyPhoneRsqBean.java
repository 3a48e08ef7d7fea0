/*
 * Serializable holder for a single community ID string, with a getter and a setter.
 */
package com.dalverix.door.activity;

import java.io.Serializable;

/**
 * 查询物业电话请求：小区ID
 */
public class HttpGetPropertyPhoneRsqBean implements Serializable {
    private String communityId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
