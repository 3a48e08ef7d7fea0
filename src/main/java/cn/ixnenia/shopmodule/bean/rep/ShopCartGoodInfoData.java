/*
 * Pairs a list of ShopGroupGoodsInfoRes with a cart total kept as text.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.List;

public class ShopCartGoodInfoData implements Serializable {

    private List<ShopGroupGoodsInfoRes> shoppingCartGoodsInfoResList;

    /**
     * Not derived from the list: nothing here sums the items, so the total and the list agree only
     * if whoever fills them keeps them consistent.
     */
    private String shoppingCartTotalMoney;

    public List<ShopGroupGoodsInfoRes> getShoppingCartGoodsInfoResList() {
        return shoppingCartGoodsInfoResList;
    }

    public void setShoppingCartGoodsInfoResList(List<ShopGroupGoodsInfoRes> shoppingCartGoodsInfoResList) {
        this.shoppingCartGoodsInfoResList = shoppingCartGoodsInfoResList;
    }

    public String getShoppingCartTotalMoney() {
        return shoppingCartTotalMoney;
    }

    public void setShoppingCartTotalMoney(String shoppingCartTotalMoney) {
        this.shoppingCartTotalMoney = shoppingCartTotalMoney;
    }
}
