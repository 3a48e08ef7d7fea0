/*
 * Extends BaseCommenRespBean with a ProductBean list held in listData, not data as in
 * QueryGoodListResp; the list is stored by reference.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import java.util.List;

public class ShopGoodsListResp extends BaseCommenRespBean {
    List<ProductBean> listData;

    public List<ProductBean> getListData() {
        return listData;
    }

    public void setListData(List<ProductBean> listData) {
        this.listData = listData;
    }
}
