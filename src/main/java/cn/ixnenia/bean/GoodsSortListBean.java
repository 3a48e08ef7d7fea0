/*
 * Holds a product category tag whose id and name are read-only here, while the selection flag can
 * be changed.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 商品分类标签；isSelected 只在本地用来标记选中的标签
 */
public class GoodsSortListBean implements Serializable {

    private String id;
    private String tagName;
    /**
     * This starts as false, and setIsSelected is the only method that changes it.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
