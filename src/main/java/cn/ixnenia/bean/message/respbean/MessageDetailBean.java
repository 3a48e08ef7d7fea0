/*
 * Carries one message's detail: title, content, picture URL, creation time, forward type, read and
 * send counts, and a station letter id. All of them are plain strings with getter/setter pairs and
 * no validation.
 */
package cn.ixnenia.bean.message.respbean;

import java.io.Serializable;

public class MessageDetailBean implements Serializable {
    private String content;
    private String createdTime;
    private String forwardType;
    private String picUrl;
    /**
     * The read and send counts are Strings, so any arithmetic or comparison needs parsing first.
     * Parsing fails on null or non-numeric text.
     */
    private String readNumber;
    private String sendNumber;
    private String stationLetterId;
    private String title;
    /**
     * The explicit super() does nothing beyond the implicit call to Object's constructor, so all
     * fields start null.
     */
    public MessageDetailBean(){
        super();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getForwardType() {
        return forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    public String getSendNumber() {
        return sendNumber;
    }

    public void setSendNumber(String sendNumber) {
        this.sendNumber = sendNumber;
    }

    public String getStationLetterId() {
        return stationLetterId;
    }

    public void setStationLetterId(String stationLetterId) {
        this.stationLetterId = stationLetterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
