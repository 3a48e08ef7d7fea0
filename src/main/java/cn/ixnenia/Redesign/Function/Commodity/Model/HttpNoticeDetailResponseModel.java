/*
 * Holds the detail of one announcement: subject, last update time, view count and body content,
 * layered on the HttpModel base fields.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * 公告详情
 */
public class HttpNoticeDetailResponseModel extends HttpModel {
    private String subject;
    private String updateTime;
    /**
     * views and updateTime are strings, so whoever displays them must handle any number or date
     * formatting.
     */
    private String views;
    /**
     * content is stored raw; nothing here strips or escapes markup.
     */
    private String content;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
