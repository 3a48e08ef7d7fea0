/*
 * Holds one repair category: numeric id, display name and icon URL.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 报修分类
 */
public class RepairTypeBean implements Serializable {
    /**
     * Primitive long, so an unset id is 0 and cannot be told apart from a real id of 0.
     */
    private long id;
    private String classifyName;
    private String iconUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
