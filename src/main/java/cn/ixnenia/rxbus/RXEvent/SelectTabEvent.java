/*
 * Holds one tab index that is posted to switch the home tab; an unset index reads 0, which is not
 * a listed tab.
 */
package cn.ixnenia.rxbus.RXEvent;

/**
 * 首页切换tab事件
 */
public class SelectTabEvent {

    /**
     * 1:首页 2:左坊 3:第三个tab 4:我家
     */
    private int eventType;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
