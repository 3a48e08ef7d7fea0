/*
 * Bus event carrying one refresh flag, which stays false unless setRefresh is called.
 */
package cn.ixnenia.rxbus.RXEvent;

/**
 * 按绑定房产成功后
 */

public class AddHousingFinishEvent {
    boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
