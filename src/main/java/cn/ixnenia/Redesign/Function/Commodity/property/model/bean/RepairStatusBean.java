/*
 * Holds one step in a repair's progress: a status string, creation time, content, a further
 * description and image strings.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报修处理进度的一条记录
 */
public class RepairStatusBean implements Serializable {
    /**
     * Text, so checking it against known statuses means string equality done by callers.
     */
    private String status;
    private String createTime;
    private String content;
    private String desc;
    /**
     * Null until set; getImageList returns the stored list itself, so callers' changes affect this
     * record.
     */
    private ArrayList<String> imageList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }
}
