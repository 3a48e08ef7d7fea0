/*
 * Holds one business category as id, name and full-path strings, with plain getters and setters.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 业务分类
 */
public class LeavalBean implements Serializable {
    private String id;
    private String typeName;
    /**
     * For example, "A-B-C" split on '-' gives three levels, A, B and C; nothing in this class does
     * the splitting.
     */
    private String fullPath;//分类全路径，子分类以-分隔

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
