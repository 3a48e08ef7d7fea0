/*
 * A read-only notice record of eight strings and a top flag, all private with getters only, so
 * code here cannot set them.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 一条小区公告；publishTime 为毫秒时间戳字符串
 */
public class AreaNoticeData implements Serializable {

    private String id;
    private String title;
    private boolean top;
    private String bulletinLabelId;
    private String bulletinLabelName;
    /**
     * Example: "1000" parsed with Long.parseLong gives 1000 ms, one second after the epoch. Empty
     * or non-numeric text throws NumberFormatException.
     */
    private String publishTime;
    private String description;
    private String cover;
    private String fileUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTop() {
        return top;
    }

    public String getBulletinLabelId() {
        return bulletinLabelId;
    }

    public String getBulletinLabelName() {
        return bulletinLabelName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
