/*
 * Integer codes passed to item-click listeners to say which view was tapped.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.NewBitTask;

public class  ClickItemType {
    public static final int CLICK_RIGHT_BUTTON = 0x1;
    public static final int CLICK_ITEM = 0x2;
}
