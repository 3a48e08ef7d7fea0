/*
 * Carries one ShopSelectAddrItem, null until setItem stores a reference to it.
 */
package cn.ixnenia.shopmodule.event;

import cn.ixnenia.shopmodule.adapter.ShopSelectAddrItem;

public class ShopPaymentAddressActivityEvent {

    private ShopSelectAddrItem item;

    public ShopSelectAddrItem getItem() {
        return item;
    }

    public void setItem(ShopSelectAddrItem item) {
        this.item = item;
    }
}
