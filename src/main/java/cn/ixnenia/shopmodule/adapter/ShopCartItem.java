/*
 * Holds one row for the cart and payment lists: a goods record, a selection flag, a product list
 * and, for freight rows, the group freight. getItemType lets BaseMultiItemQuickAdapter pick the
 * layout per row.
 */
package cn.ixnenia.shopmodule.adapter;

import cn.ixnenia.shopmodule.bean.rep.ShopGroupGoodsInfoRes;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ShopCartItem implements Serializable,MultiItemEntity{

    /**
     * View type for a product row; every new item starts with this type.
     */
    public static final int TIEM_LONG=1;
    /**
     * View type for the freight row, which ShopPaymentAdapter binds from groupFreight.
     */
    public static final int TIEM_THREE=2;

    /**
     * Selects the checked or unchecked checkbox drawable in ShopCartAdapter.
     */
    private boolean isSelect;
    private int itemType=TIEM_LONG;
    /**
     * ShopPaymentAdapter needs this non-null on TIEM_THREE rows and treats only the exact string
     * "0" specially.
     */
    private String groupFreight;
    private List<ProductBean> productBeanList;

    public ShopGroupGoodsInfoRes getInfoRes() {
        return infoRes;
    }

    public void setInfoRes(ShopGroupGoodsInfoRes infoRes) {
        this.infoRes = infoRes;
    }

    private ShopGroupGoodsInfoRes infoRes;

    public String getGroupFreight() {
        return groupFreight;
    }

    public void setGroupFreight(String groupFreight) {
        this.groupFreight = groupFreight;
    }

    public List<ProductBean> getProductBeanList() {
        return productBeanList;
    }

    public void setProductBeanList(List<ProductBean> productBeanList) {
        this.productBeanList = productBeanList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
