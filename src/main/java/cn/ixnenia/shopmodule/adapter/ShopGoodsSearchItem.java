/*
 * Wraps one ProductBean as a search result row; the adapter skips rows whose productBean is null.
 */
package cn.ixnenia.shopmodule.adapter;

import cn.ixnenia.shopmodule.bean.req.ProductBean;

public class ShopGoodsSearchItem {
    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    private ProductBean productBean;
}
