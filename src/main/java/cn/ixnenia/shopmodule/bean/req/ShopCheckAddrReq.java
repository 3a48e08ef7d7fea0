/*
 * Pairs one addressId with a list of ShopCheckAddrItem entries; both are stored as given, and the
 * list getter hands back the same list object, so changes made through it affect this request.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;
import java.util.List;

public class ShopCheckAddrReq implements Serializable {


    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public List<ShopCheckAddrItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ShopCheckAddrItem> itemList) {
        this.itemList = itemList;
    }

    private List<ShopCheckAddrItem> itemList;

}
