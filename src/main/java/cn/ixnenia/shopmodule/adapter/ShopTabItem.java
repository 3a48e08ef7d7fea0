/*
 * Wraps one ProductBean as a row of ShopTabAdapter and reports that row's view type to the
 * multi-type adapter.
 */
package cn.ixnenia.shopmodule.adapter;

import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ShopTabItem implements Serializable, MultiItemEntity {
    public static final int TIEM_COLUM =1;

    /**
     * @param productBean ProductBean
     */
    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    /**
     * @return ProductBean
     */
    public ProductBean getProductBean() {
        return productBean;
    }

    private ProductBean productBean;

    /**
     * Starts at 1, equal to TIEM_COLUM, and has no setter, so every item uses the card layout.
     */
    private int itemType=1;

    /**
     * @return int
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
