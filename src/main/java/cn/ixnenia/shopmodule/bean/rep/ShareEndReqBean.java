/*
 * Carries two strings, singValue and a share channel code, as one Serializable value.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class ShareEndReqBean implements Serializable {
    private String singValue;
    /**
     * The codes are text; nothing here applies the default channel, and the field stays null until
     * setShareChl is called.
     */
    private String shareChl;//分享渠道：1→微信，2→朋友圈 3→qq 4→qq空间 5→短信 6→复制 9→其他，默认5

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
