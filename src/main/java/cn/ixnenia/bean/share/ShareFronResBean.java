/*
 * Response body for fetching share content: ten string fields describing one share (title, text,
 * picture and link URLs, creation time, singValue and a link-type flag) on top of whatever
 * HttpCommonModel carries. Field names mirror the keys in the sample in the class comment, so
 * renaming one would stop it matching its key. Instances are filled through the setters and read
 * back by the getters, and toString gives a one-line text dump of the share fields.
 */
package cn.ixnenia.bean.share;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * 获取分享内容接口返回bean
 */

public class ShareFronResBean extends HttpCommonModel {


    /**
     * shareId : 49
     * shareTypeName : 秀恩爱
     * shareTitle : 啦啦啦
     * shareContent : sdfsdff
     * sharePicUrl : dd
     * shareLinkUrl : dfgff
     * actiLinkUrl : dfgfdg
     * tmCreate : 20170721183850
     * singValue : xxx
     * shareLinkUrlType : 0-不带签名信息,1-带签名信息
     */

    private String shareId;
    private String shareTypeName;
    private String shareTitle;
    private String shareContent;
    private String sharePicUrl;
    private String shareLinkUrl;
    private String actiLinkUrl;
    /**
     * Raw timestamp text exactly as stored; nothing here parses or validates it.
     */
    private String tmCreate;
    private String singValue;
    /**
     * Kept as a String, so the 0/1 flag is compared as text, e.g.
     * "1".equals(getShareLinkUrlType()), rather than as a number.
     */
    private String shareLinkUrlType;

    /**
     * The explicit no-argument constructor leaves every field null until a setter runs.
     */
    public ShareFronResBean() {
    }

    public String getShareLinkUrlType() {
        return shareLinkUrlType;
    }

    public void setShareLinkUrlType(String shareLinkUrlType) {
        this.shareLinkUrlType = shareLinkUrlType;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getActiLinkUrl() {
        return actiLinkUrl;
    }

    public void setActiLinkUrl(String actiLinkUrl) {
        this.actiLinkUrl = actiLinkUrl;
    }

    public String getTmCreate() {
        return tmCreate;
    }

    public void setTmCreate(String tmCreate) {
        this.tmCreate = tmCreate;
    }

    public String getSingValue() {
        return singValue;
    }

    public void setSingValue(String singValue) {
        this.singValue = singValue;
    }

    /**
     * Builds text such as "ShareFronResBean{shareId='49', ...}" by concatenation, wrapping each
     * value in single quotes; a null field prints as 'null', so it cannot be told apart from the
     * text "null". It covers shareId through singValue in declaration order and does not call
     * super.toString(), so nothing inherited from HttpCommonModel appears.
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
