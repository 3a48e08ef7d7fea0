/*
 * Describes where tapping a message leads and how it is shared. forwardType picks the kind of
 * jump, and targetValue gives the destination for that kind. filledMap reuses the square module's
 * BannerFilledMap type. title, summary and sharePicUrl feed the share action.
 */
package cn.ixnenia.bean.message.respbean;

import cn.ixnenia.bean.square.responseBean.BannerFilledMap;

import java.io.Serializable;

/**
 * 站内信的跳转信息：forwardType 为 LOCAL_HTML5 / REMOTE_HTML5 / LOCAL_APP / TEXT，
 * targetValue 为跳转目标，title、summary、sharePicUrl 用于分享
 */
public class MessageActivityPushForwardBean implements Serializable {
    /**
     * Text values, so they are matched with equals against the exact strings the server sends.
     */
    private String forwardType;
    private String targetValue;
    /**
     * Shares its type with the square module's banner code, so a change to BannerFilledMap affects
     * both places.
     */
    private BannerFilledMap filledMap;
    private String title;
    private String summary;
    /**
     * Picture URL used when the message is shared.
     */
    private String sharePicUrl;

    public String getForwardType() {
        return forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public BannerFilledMap getFilledMap() {
        return filledMap;
    }

    public void setFilledMap(BannerFilledMap filledMap) {
        this.filledMap = filledMap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }
}
