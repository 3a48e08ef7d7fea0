/*
 * Read-only announcement detail: seven String fields, each with a getter and none with a setter.
 */
package cn.ixnenia.bean.commondata;

import java.io.Serializable;

/**
 * 公告详情；clicks 为点赞数，publishTime 为毫秒时间戳字符串
 */
public class AnnouncementDetailBean implements Serializable {

    private String title;
    private String content;
    private String description;
    /**
     * Kept as a String, so a caller must parse it to a long before formatting it as a date.
     */
    private String publishTime;
    private String publishUserName;
    /**
     * views and clicks are Strings, so comparing or incrementing them needs parsing first.
     */
    private String views;
    private String clicks;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public String getViews() {
        return views;
    }

    public String getClicks() {
        return clicks;
    }
}
