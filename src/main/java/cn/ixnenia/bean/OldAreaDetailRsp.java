/*
 * Extends the common response type with one read-only field, the property phone number, which is
 * null until something fills it.
 */
package cn.ixnenia.bean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 老版物业信息详情
 */
public class OldAreaDetailRsp extends HttpCommenRespBean implements Serializable {

    private String propertyPhone;

    public String getPropertyPhone() {
        return propertyPhone;
    }
}
