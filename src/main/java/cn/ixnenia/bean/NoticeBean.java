/*
 * Holds one notice with an id, a summary, content, two times and images, and extends NoticeProBean
 * so it can be used wherever that type is expected. It has plain getters and setters and checks
 * nothing.
 */
package cn.ixnenia.bean;

import cn.ixnenia.bean.notice.NoticeProBean;

import java.util.ArrayList;

/**
 * 公告
 */
public class NoticeBean extends NoticeProBean {
    private String id;
    private String summary;
    private String content;
    /**
     * createTime and updateTime are kept as strings, with no parsing here.
     */
    private String createTime;
    private String updateTime;
    /**
     * getImages returns the stored ArrayList itself, not a copy, so changes made through it change
     * this notice, and it is null until setImages or a deserializer fills it.
     */
    private ArrayList<ImageBean> images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public ArrayList<ImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageBean> images) {
        this.images = images;
    }
}
