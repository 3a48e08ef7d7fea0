/*
 * Holds two Strings, shareChl and singValue, each stored and returned unchanged by its accessors;
 * both are null until set, and the class is Serializable.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

public class ShareEndReqBean implements Serializable {

    private String shareChl;

    public String getShareChl() {
        return shareChl;
    }

    public void setShareChl(String shareChl) {
        this.shareChl = shareChl;
    }

    public String getSingValue() {
        return singValue;
    }

    public void setSingValue(String singValue) {
        this.singValue = singValue;
    }

    private String singValue;
}
