/*
 * Response extending HttpCommenSuccessResp with a prefix and a relative URL, kept as two separate
 * strings; this class never joins them.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import cn.ixnenia.bean.square.HttpCommenSuccessResp;

public class UploadImgResp extends HttpCommenSuccessResp {

    private String prefix;
    private String relativeUrl;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }
}
