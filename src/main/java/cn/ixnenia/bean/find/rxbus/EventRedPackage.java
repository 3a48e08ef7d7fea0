/*
 * Event payload with a package-private refresh flag that defaults to false.
 */
package cn.ixnenia.bean.find.rxbus;

public class EventRedPackage {
    boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
