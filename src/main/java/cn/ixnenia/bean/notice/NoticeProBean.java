/*
 * Holds one notice row, made of subject, publishedTime, views, isTop and readStatus, each kept as
 * text with no parsing inside the class.
 */
package cn.ixnenia.bean.notice;

import java.io.Serializable;

/**
 * 物业公告
 */
public class NoticeProBean implements Serializable {
    private String subject;
    private String publishedTime;
    /**
     * views is a String, so sorting or adding counts needs parsing first; as text, "12" sorts
     * below "9".
     */
    private String views;
    /**
     * isTop and readStatus are text too, so callers test them with equals against the expected
     * values.
     */
    private String isTop;
    private String readStatus;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }
}
