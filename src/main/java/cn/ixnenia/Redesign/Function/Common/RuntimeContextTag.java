/*
 * Keys for values kept in the runtime context. They are the area-selection mode key with its two
 * result values, select and switch, plus flags for floor selection, whether the floor and shop
 * layouts match, and a checked shopping cart entry.
 */
package cn.ixnenia.Redesign.Function.Common;

public class RuntimeContextTag {

    //选区的flow标识
    public static final String CONTEXT_TAG_SELECT_AREA_TYPE="sel_area_type";

    //选区的flow结果标识-选区
    public static final String SELECT_AREA_TYPE_SELECT="sel_area_type_select";

    //选区的flow结果标识-切换小区
    public static final String SELECT_AREA_TYPE_SWITCH="sel_area_type_switch";


    //选择楼层的标识
    public static final String CONTEXT_TAG_IS_SELECT_FLOOR="isSelectFloor";

    //样式切换，楼层和店铺是否一样
    public static final String CONTEXT_TAG_IS_DOWNSTAIRS_SHOP="isDownstairs";

    //选中了购物车中列表的标识
    public static final String SELECTSHOPCART="select_shopCart_delete_check";

}
