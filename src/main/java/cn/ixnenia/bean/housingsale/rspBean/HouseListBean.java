/*
 * A listing card for list screens. It adds houseStatus, the listing's state in the user's own
 * list, to the shared HdHouseListItemsBean fields.
 */
package cn.ixnenia.bean.housingsale.rspBean;

/**
 * Describe: 房源列表项
 */
public class HouseListBean extends HdHouseListItemsBean {
    private String houseStatus;//我的房源状态

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }
}
