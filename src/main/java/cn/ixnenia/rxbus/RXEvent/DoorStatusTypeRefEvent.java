/*
 * A plain holder for one int type code, posted to signal a door-status refresh; an unset type
 * reads 0.
 */
package cn.ixnenia.rxbus.RXEvent;

/**
 * 门禁状态刷新事件
 */
public class DoorStatusTypeRefEvent {

    /**
     * 1:开门失败
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
