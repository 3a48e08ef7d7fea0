/*
 * Request holder sent when a share finishes, carrying the share channel and singValue as plain
 * strings; both start null, and since both are Strings the whole object can be serialized.
 */
package cn.ixnenia.bean.share;

import java.io.Serializable;

/**
 * 分享完成通知后台请求bean
 */

public class ShareEndReqBean implements Serializable {
    /**
     *  shareChl : QQ
     *  singValue : xxx
     */

    private String shareChl;
    private String singValue;

    public ShareEndReqBean() {
    }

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
}
