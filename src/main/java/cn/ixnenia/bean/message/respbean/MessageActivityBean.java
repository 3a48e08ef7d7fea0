/*
 * Represents one in-box message for the activity or system message lists. It carries text, an
 * optional picture, a send time, a read flag and the forward details used when the message is
 * tapped. Time and read state are Strings, so they are converted or compared as text.
 */
package cn.ixnenia.bean.message.respbean;

import java.io.Serializable;

/**
 * 站内信列表的一条（活动消息、系统消息）。isRead 为 "YES" / "NO"，createdTime 为毫秒字符串
 */
public class MessageActivityBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String picUrl;
    /**
     * Milliseconds as text, so it is parsed with Long.parseLong before it is formatted as a date.
     * That call throws on null or non-numeric text.
     */
    private String createdTime;
    /**
     * Compare with "YES".equals(isRead), which is false when the field is null, and not with ==.
     */
    private String isRead;
    /**
     * Null when the message carries no forward details.
     */
    private MessageActivityPushForwardBean pushForwardModuleDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public MessageActivityPushForwardBean getPushForwardModuleDetail() {
        return pushForwardModuleDetail;
    }

    public void setPushForwardModuleDetail(MessageActivityPushForwardBean pushForwardModuleDetail) {
        this.pushForwardModuleDetail = pushForwardModuleDetail;
    }
}
