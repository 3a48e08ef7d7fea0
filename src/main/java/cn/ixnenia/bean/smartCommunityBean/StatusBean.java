/*
 * One progress entry: title, content, dateTime and scoreType strings, a picList of strings, and an
 * int position marker, each with a getter and a setter.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;
import java.util.List;

/**
 * 工单处理进度
 */
public class StatusBean implements Serializable {
    private String title;
    private String content;
    private String dateTime;
    private String scoreType;
    /**
     * Stored as given; getPicList returns this same list, which is null when none was set.
     */
    private List<String> picList;
    // 0:首条 size-1:末条 其余:中间
    private int type;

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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public int getType() {
        return type;
    }

    /**
     * Example with 4 entries: 0 marks the first entry and 3 marks the last, leaving indexes 1 and
     * 2 as middle entries. With a single entry, 0 is both first and last. Nothing here checks the
     * value.
     */
    public void setType(int type) {
        this.type = type;
    }
}
