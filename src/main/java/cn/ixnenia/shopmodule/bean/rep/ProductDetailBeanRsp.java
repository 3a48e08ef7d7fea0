/*
 * Extends BaseCommenRespBean with a single ProductDetailBean under data, which starts null.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class ProductDetailBeanRsp extends BaseCommenRespBean {
    ProductDetailBean data;

    public ProductDetailBean getData() {
        return data;
    }

    public void setData(ProductDetailBean data) {
        this.data = data;
    }
}
