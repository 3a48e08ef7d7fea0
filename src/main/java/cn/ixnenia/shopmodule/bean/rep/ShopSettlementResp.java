/*
 * Extends BaseCommenRespBean with a single ShopSettlementData under data and marks itself
 * Serializable; data starts null.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;

public class ShopSettlementResp   extends BaseCommenRespBean implements Serializable {
    private ShopSettlementData data;

    public ShopSettlementData getData() {
        return data;
    }

    public void setData(ShopSettlementData data) {
        this.data = data;
    }
}
