package cn.ixnenia.activity.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One row of the news lists (HomeNewsAdapter, NewsImageRelateAdapter); the item type picks its
 * layout (0/1 one picture, 2 large picture, 3 three pictures, 4 advert, 5 related picture).
 */
public class HomeNewsInfoItem implements MultiItemEntity, Serializable {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
