/*
 * Holds one advertisement as plain text: title, content, picture URL, link URL and the id of the
 * community it belongs to. Each getter and setter stores and returns the string unchanged with no
 * validation, so any field may be null until set.
 */
package cn.ixnenia.Redesign.Function.Friendly.model;

public class DiscussLifeAd {

    private String adContent;
    private String adLinkUrl;
    private String adPicUrl;
    private String attCommunityId;
    private String adTitle;
    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getAttCommunityId() {
        return attCommunityId;
    }

    public void setAttCommunityId(String attCommunityId) {
        this.attCommunityId = attCommunityId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
}
