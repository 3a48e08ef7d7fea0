/*
 * Bus event with a single refresh flag, which stays false unless it is set.
 */
package cn.ixnenia.rxbus.RXEvent;

public class MerchantNumEvent {
    boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
