/*
 * Recommended task reduced to a single picture URL, with a getter and setter.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

/**
 * 个人资产里推荐的任务
 */
public class UserAssetTaskBean implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
