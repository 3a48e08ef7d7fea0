/*
 * Carries one row for ProductOfferOutAdapter: the product bean paired with the sort data of the
 * tab that row belongs to. Its item type is always TIEM_COLUM, and it is Serializable.
 */
package cn.ixnenia.shopmodule.adapter;

import cn.ixnenia.shopmodule.bean.rep.GoodsListSortData;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ProductTabItem implements Serializable, MultiItemEntity {
    public static final int TIEM_COLUM = 1;
    /**
     * There is no setter, so getItemType always returns TIEM_COLUM.
     */
    private int itemType = TIEM_COLUM;

    /**
     * Its id ("1", "2" or "3") selects which action buttons the adapter shows for this row.
     */
    private GoodsListSortData sortData;

    public GoodsListSortData getSortData() {
        return sortData;
    }

    public void setSortData(GoodsListSortData sortData) {
        this.sortData = sortData;
    }

    private ProductBean productBean;

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

}
