/*
 * Pairs a UserHouseItem with a flag for whether a line is shown; both start unset (null and false)
 * and change only through the setters.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import cn.ixnenia.bean.square.responseBean.UserHouseItem;

public class AreaScrollData {
    //房子实体
    private UserHouseItem housesBean;
    //是否显示线
    private boolean isShowLine;

    public UserHouseItem getHousesBean() {
        return housesBean;
    }

    public void setHousesBean(UserHouseItem housesBean) {
        this.housesBean = housesBean;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }
}
