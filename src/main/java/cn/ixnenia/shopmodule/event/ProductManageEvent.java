/*
 * Refresh flag that ProductOfferFragment receives over BaseRxBus; true makes it reload page 0.
 */
package cn.ixnenia.shopmodule.event;

public class ProductManageEvent {

    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
