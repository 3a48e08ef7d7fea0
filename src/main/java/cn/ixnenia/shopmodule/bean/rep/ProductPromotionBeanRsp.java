/*
 * Extends BaseCommenRespBean with one ProductPromotionBean under data; the field is
 * package-private and null until set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class ProductPromotionBeanRsp extends BaseCommenRespBean {
    ProductPromotionBean data;

    public ProductPromotionBean getData() {
        return data;
    }

    public void setData(ProductPromotionBean data) {
        this.data = data;
    }


}
