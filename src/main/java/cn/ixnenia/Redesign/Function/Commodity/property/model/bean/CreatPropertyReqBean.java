/*
 * Carries a house id, a community id and the list of order items for one request. Java
 * serialization succeeds only if every CreatPropertyOrderBean in the list is serializable too.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 生产订单的请求
 *
 */
public class CreatPropertyReqBean implements Serializable {

    private long houseId;
    private int communityId;
    private List<CreatPropertyOrderBean> itemList;

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public List<CreatPropertyOrderBean> getItemList() {
        return itemList;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show up in this
     * request.
     */
    public void setItemList(List<CreatPropertyOrderBean> itemList) {
        this.itemList = itemList;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
