/*
 * Event payload with two independent flags, a change flag and a layout-change flag; both start
 * false, and setting one leaves the other untouched.
 */
package cn.ixnenia.bean.find.rxbus;

public class EventUserAsset {
    private boolean isChange;
    private boolean isLayoutChange;

    public boolean isLayoutChange() {
        return isLayoutChange;
    }

    public void setLayoutChange(boolean layoutChange) {
        isLayoutChange = layoutChange;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
