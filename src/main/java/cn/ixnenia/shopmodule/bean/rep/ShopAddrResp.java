/*
 * Extends BaseCommenRespBean with a list of ShopAddrData, the same element type that
 * ShopAddrDefaultResp holds singly; the list starts null.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class ShopAddrResp extends BaseCommenRespBean implements Serializable {
    private List<ShopAddrData> data;

    public List<ShopAddrData> getData() {
        return data;
    }

    public void setData(List<ShopAddrData> data) {
        this.data = data;
    }

}
