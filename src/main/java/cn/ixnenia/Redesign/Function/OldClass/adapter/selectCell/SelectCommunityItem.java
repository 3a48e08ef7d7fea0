/*
 * Base row model for a multi-type list. The adapter reads getItemType to pick a row layout. Each
 * row also carries a sort priority and a location-enabled flag.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * SelectCommunityAdapter 的行数据：1 标题, 2 内容
 */
public class SelectCommunityItem implements MultiItemEntity {

    private int itemType;                                       //行类型
    private int priority;                                       //排序优先级, 大的在前
    /**
     * Starts as true, so a row whose setLocationEnabled is never called counts as having location
     * on.
     */
    private boolean isLocationEnabled = true;                   //是否已开启定位

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isLocationEnabled() {
        return isLocationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        isLocationEnabled = locationEnabled;
    }
}
