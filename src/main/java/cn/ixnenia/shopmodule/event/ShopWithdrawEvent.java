/*
 * Holds one private refresh flag, false until setRefresh changes it.
 */
package cn.ixnenia.shopmodule.event;

public class ShopWithdrawEvent {

    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
