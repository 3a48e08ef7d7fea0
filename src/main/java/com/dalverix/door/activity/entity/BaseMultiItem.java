/*
 * A list item that reports its type to a multi-type adapter through MultiItemEntity. The type
 * defaults to CONTENT (2) and can be set to TITLE (1).
 */
package com.dalverix.door.activity.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BaseMultiItem implements Serializable, MultiItemEntity {
    /**
     * 标题类型
     */
    public static final int TITLE = 1;
    /**
     * 内容类型
     */
    public static final int CONTENT = 2;
    /**
     * 条目类型，默认为内容类型
     */
    private int itemType = 2;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
