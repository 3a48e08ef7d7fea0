/*
 * Holds the strings that describe one share item: id, type name, title, content, picture and link
 * URLs, a link type, a creation time and singValue. All fields are plain strings behind accessors,
 * and toString renders a readable name=value line.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class ShareFronBean implements Serializable {
    private String shareId;
    private String shareTypeName;
    private String shareTitle;
    private String shareContent;
    private String sharePicUrl;
    private String shareLinkUrl;//跳转地址
    private String actiLinkUrl;//动作连接 点击查看详情打开的连接
    /**
     * Kept as text alongside the two link URLs; nothing in this class interprets it.
     */
    private String shareLinkUrlType;
    /**
     * A time held as an unparsed string, so ordering or date math needs parsing elsewhere.
     */
    private String tmCreate;
    /**
     * Shares its name and String type with the field in ShareEndReqBean, so a value read here can
     * be copied across directly.
     */
    private String singValue;


    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    public String getSingValue() {
        return singValue;
    }

    public void setSingValue(String singValue) {
        this.singValue = singValue;
    }

    public String getTmCreate() {
        return tmCreate;
    }

    public void setTmCreate(String tmCreate) {
        this.tmCreate = tmCreate;
    }

    public String getActiLinkUrl() {
        return actiLinkUrl;
    }

    public void setActiLinkUrl(String actiLinkUrl) {
        this.actiLinkUrl = actiLinkUrl;
    }

    public String getShareLinkUrlType() {
        return shareLinkUrlType;
    }

    public void setShareLinkUrlType(String shareLinkUrlType) {
        this.shareLinkUrlType = shareLinkUrlType;
    }

    /**
     * Concatenates name='value' pairs inside braces; a null field prints as 'null' because string
     * concatenation turns null into that text, so output never throws on unset fields.
     */
    @Override
    public String toString() {
        return "ShareFronResBean{" +
                "shareId='" + shareId + '\'' +
                ", shareTypeName='" + shareTypeName + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", sharePicUrl='" + sharePicUrl + '\'' +
                ", shareLinkUrl='" + shareLinkUrl + '\'' +
                ", actiLinkUrl='" + actiLinkUrl + '\'' +
                ", tmCreate='" + tmCreate + '\'' +
                ", singValue='" + singValue + '\'' +
                '}';
    }
}
