/*
 * Event payload with two package-private boolean flags, isWithHistory and isGoldBeanHistory; they
 * are independent, both start false, and either or both may be set.
 */
package cn.ixnenia.bean.find.rxbus;

public class GoldBeanWithDrawEvent {
    boolean isWithHistory;
    boolean isGoldBeanHistory;

    public boolean isGoldBeanHistory() {
        return isGoldBeanHistory;
    }

    public void setGoldBeanHistory(boolean goldBeanHistory) {
        isGoldBeanHistory = goldBeanHistory;
    }

    public boolean isWithHistory() {
        return isWithHistory;
    }

    public void setWithHistory(boolean withHistory) {
        isWithHistory = withHistory;
    }
}
