/*
 * Groups a list of ShopGroupGoodsInfoRes, the same item type the cart data uses, with one freight
 * value for the whole group.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.List;

public class ShopInfoGroupAndFreightRes implements Serializable {

    /**
     * Stored as text and not computed from the list; like the list, it starts null.
     */
    private String groupFreight;
    private List<ShopGroupGoodsInfoRes> groupGoodsInfoResList;

    public String getGroupFreight() {
        return groupFreight;
    }

    public void setGroupFreight(String groupFreight) {
        this.groupFreight = groupFreight;
    }

    public List<ShopGroupGoodsInfoRes> getGroupGoodsInfoResList() {
        return groupGoodsInfoResList;
    }

    public void setGroupGoodsInfoResList(List<ShopGroupGoodsInfoRes> groupGoodsInfoResList) {
        this.groupGoodsInfoResList = groupGoodsInfoResList;
    }
}
