/*
 * Base entity for rows of a multi-type list; a MultiItemEntity adapter reads getItemType to choose
 * each row's layout, and the class also carries a newHand flag.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BaseNewBitListItem implements Serializable, MultiItemEntity {
    public static final int TITLE = 1;
    public static final int CONTENT = 2;


    private boolean newHand = false;
    public boolean isNewHand() {
        return newHand;
    }
    public void setNewHand(boolean newHand) {
        this.newHand = newHand;
    }

    /**
     * Starts as CONTENT, so a row counts as a content row unless setItemType changes it to TITLE.
     */
    private int itemType = CONTENT;
    @Override
    public int getItemType() {

        return itemType;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
