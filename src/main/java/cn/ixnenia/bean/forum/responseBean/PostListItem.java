/*
 * Base list entry that reports a view type through MultiItemEntity, which the multi-type adapter
 * reads to pick a layout; three type constants are defined, valued 1, 2 and 3.
 */
package cn.ixnenia.bean.forum.responseBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PostListItem  implements  Serializable, MultiItemEntity {

    public static final int TIEM_ONE = 1;

    public static final int TIEM_TWO = 2;

    public static final int TIEM_EMPTY = 3;

    /**
     * Defaults to TIEM_TWO (2); setItemType accepts any int, not only the three constants.
     */
    private int itemType = TIEM_TWO;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
