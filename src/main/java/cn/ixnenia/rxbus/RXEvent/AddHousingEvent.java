/*
 * Bus event whose single flag says whether receivers should refresh; it defaults to false.
 */
package cn.ixnenia.rxbus.RXEvent;

public class AddHousingEvent {
    boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
