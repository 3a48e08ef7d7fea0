/*
 * One notice record made of eight strings and two flags, each with a getter and a setter. TopBean
 * extends this class unchanged, so any field added here also reaches that type.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

/**
 * 物业公告/社区头条记录
 */
public class NoticeBean implements Serializable {

    private String noticeId;
    private String title;
    private String cover;//封面图
    private String content;
    private String publisher;
    private String areaName;
    /**
     * Kept as text; this class does no date parsing or format checking.
     */
    private String publishTime;
    /**
     * A count held as a string, so numeric sorting or incrementing needs parsing first.
     */
    private String views;//阅读数
    private boolean isTop;//是否置顶
    private boolean isRead;//是否已读

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * The field is named isTop, but its accessors are isTop and setTop. Accessor-derived property
     * names therefore read top while the field name reads isTop, and the same split holds for
     * isRead.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
