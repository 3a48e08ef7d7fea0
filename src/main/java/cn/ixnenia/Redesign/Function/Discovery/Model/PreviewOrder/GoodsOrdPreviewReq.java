/*
 * Request holder for an order preview: the chosen GoodsItemsBean list, the shop id and a
 * self-pickup choice, all null until set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsOrdPreviewReq implements Serializable {

    private ArrayList<GoodsItemsBean> goodsItems;
    private String shopsId;
    /**
     * A string, not a boolean, so the accepted values are whatever sender and receiver agree on;
     * nothing here checks it.
     */
    private String chooseSelfPick;


    public ArrayList<GoodsItemsBean> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(ArrayList<GoodsItemsBean> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public String getShopsId() {
        return shopsId;
    }

    public void setShopsId(String shopsId) {
        this.shopsId = shopsId;
    }

    public String getChooseSelfPick() {
        return chooseSelfPick;
    }

    public void setChooseSelfPick(String chooseSelfPick) {
        this.chooseSelfPick = chooseSelfPick;
    }
}
