/*
 * Event carrying a single boolean flag, isRefTitle, set and read through its setter and getter.
 */
package cn.ixnenia.rxbus.RXEvent.news;

public class NewsHomeRefEvent {
    private boolean isRefTitle;

    public boolean isRefTitle() {
        return isRefTitle;
    }

    public void setRefTitle(boolean refTitle) {
        isRefTitle = refTitle;
    }
}
