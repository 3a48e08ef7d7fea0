/*
 * Event payload holding one close flag, false by default.
 */
package cn.ixnenia.bean.find.rxbus;

public class EventTaskClose {
    boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
