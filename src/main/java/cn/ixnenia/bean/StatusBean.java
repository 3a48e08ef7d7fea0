/*
 * Holds one step of a repair order's progress: a title, content, a time, a score type, a float
 * star level and the step's position, with plain getters and setters and no checks.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 报修单处理过程的一步
 */
public class StatusBean implements Serializable {
    private String title;
    private String content;
    private String dateTime;
    private String scoreType;
    /**
     * startLevel is a float, so half values such as 3.5 fit, and nothing limits its range.
     */
    private float startLevel;
    // 在列表中的位置：0为第一条，size-1为最后一条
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

    public float getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(float startLevel) {
        this.startLevel = startLevel;
    }

    public int getType() {
        return type;
    }

    /**
     * type has to be set again whenever the list this step sits in changes order or size, or it
     * will no longer match the step's position.
     */
    public void setType(int type) {
        this.type = type;
    }
}
