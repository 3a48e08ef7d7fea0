/*
 * Carries two independent values, a boolean flag and a ShopAddrItem; the flag starts false and the
 * item null, and each is set separately through its own setter.
 */
package cn.ixnenia.shopmodule.event;

import cn.ixnenia.shopmodule.adapter.ShopAddrItem;

public class ShopPaymentActivityEvent {

    private boolean isCreateAddrNotify;

    private ShopAddrItem item;

    public boolean isCreateAddrNotify() {
        return isCreateAddrNotify;
    }

    public void setCreateAddrNotify(boolean createAddrNotify) {
        isCreateAddrNotify = createAddrNotify;
    }

    public ShopAddrItem getItem() {
        return item;
    }

    public void setItem(ShopAddrItem item) {
        this.item = item;
    }
}
