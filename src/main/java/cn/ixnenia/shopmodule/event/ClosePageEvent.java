/*
 * Holds a single mutable close flag that defaults to false.
 */
package cn.ixnenia.shopmodule.event;

public class ClosePageEvent {
    boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
