/*
 * Flat response holder combining the reply envelope (code, message, type, dataes, raw rspData,
 * response time) with the fields of one share and a succeed flag, all at a single level rather
 * than under a nested data object. Every field is a String except succeed, so default Java
 * serialization can write the whole object. Values are stored as given: no getter parses times,
 * codes or type flags, and no code here sets succeed from rspCd.
 */
package cn.ixnenia.bean.share;

import java.io.Serializable;

/**
 * 分享实体类bean_old
 */

public class ShareOldBeanRsp implements Serializable {
    /**
     * 返回的编码
     */
    private String rspCd;
    /**
     * 返回的信息
     */
    private String rspInf;
    /**
     * 返回的类型
     */
    private String rspType;
    /**
     * 返回param中signKey的原始明文字符串
     */
    private String dataes;
    /**
     * 返回数据
     */
    private String rspData;
    /**
     * 后台响应时间
     */
    private String responseTm;
    /**
     * 分享id
     */
    private String shareId;
    /**
     * 分享类型名称
     */
    private String shareTypeName;
    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享内容
     */
    private String shareContent;
    /**
     * 分享图片类型：0-关联图片链接url,1-二维码,2-无图片
     */
    private String sharePicType;
    /**
     * 分享图片链接url
     */
    private String sharePicUrl;
    /**
     * 分享跳转链接url
     */
    private String shareLinkUrl;
    /**
     * 分享链接跳转是否带签名信息0-不带签名信息,1-带签名信息
     */
    private String shareLinkUrlType;
    /**
     * 活动跳转链接url
     */
    private String actiLinkUrl;
    /**
     * 分享创建时间：yyyyMMddHHmmss
     */
    private String tmCreate;
    /**
     * 返回sign结果
     */
    private String singValue;


    public String getRspCd() {
        return rspCd;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public String getRspInf() {
        return rspInf;
    }

    public void setRspInf(String rspInf) {
        this.rspInf = rspInf;
    }

    public String getRspType() {
        return rspType;
    }

    public void setRspType(String rspType) {
        this.rspType = rspType;
    }

    public String getDataes() {
        return dataes;
    }

    public void setDataes(String dataes) {
        this.dataes = dataes;
    }

    /**
     * Returns the payload as unparsed text; any structure inside it must be decoded by the caller.
     */
    public String getRspData() {
        return rspData;
    }

    public void setRspData(String rspData) {
        this.rspData = rspData;
    }

    public String getResponseTm() {
        return responseTm;
    }

    public void setResponseTm(String responseTm) {
        this.responseTm = responseTm;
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

    /**
     * Returned as text, so callers branch on "0", "1" or "2" as strings; any other value,
     * including null, is passed back unchanged.
     */
    public String getSharePicType() {
        return sharePicType;
    }

    public void setSharePicType(String sharePicType) {
        this.sharePicType = sharePicType;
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

    public String getShareLinkUrlType() {
        return shareLinkUrlType;
    }

    /**
     * Stores the flag as given without checking that it is "0" or "1".
     */
    public void setShareLinkUrlType(String shareLinkUrlType) {
        this.shareLinkUrlType = shareLinkUrlType;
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

    /**
     * Accepts any string; the yyyyMMddHHmmss layout noted above is not enforced, so a malformed
     * time only shows up where it is parsed.
     */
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
     * Defaults to false, so an instance reports failure until setSucceed(true) is called; it is
     * independent of rspCd and changes only through its setter.
     */
    private boolean succeed;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }
}
