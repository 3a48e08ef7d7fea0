/*
 * Extends BaseCommenRespBean with a single ShopAddrData, the one-item counterpart of the list held
 * by ShopAddrResp.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;

public class ShopAddrDefaultResp extends BaseCommenRespBean implements Serializable {

    private ShopAddrData data;

    public ShopAddrData getData() {
        return data;
    }

    public void setData(ShopAddrData data) {
        this.data = data;
    }



}
