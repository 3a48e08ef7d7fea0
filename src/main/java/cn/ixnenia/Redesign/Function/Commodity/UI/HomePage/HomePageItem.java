package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of HomePageAdapter; the item type picks its layout (0 = layout_home_page2).
 */
public class HomePageItem implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
