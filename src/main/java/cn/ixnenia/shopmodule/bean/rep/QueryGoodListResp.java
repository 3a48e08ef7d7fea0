/*
 * Extends BaseCommenRespBean with a data list of ProductBean, stored and returned by reference and
 * null until set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import java.util.List;

public class QueryGoodListResp extends BaseCommenRespBean {
    List<ProductBean> data;

    public List<ProductBean> getData() {
        return data;
    }

    public void setData(List<ProductBean> data) {
        this.data = data;
    }
}
