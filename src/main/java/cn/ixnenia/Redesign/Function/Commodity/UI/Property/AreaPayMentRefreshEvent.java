/*
 * Carries one refreshHome flag with a getter and setter, false until set.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

public class AreaPayMentRefreshEvent {
    private boolean refreshHome;

    public boolean isRefreshHome() {
        return refreshHome;
    }

    public void setRefreshHome(boolean refreshHome) {
        this.refreshHome = refreshHome;
    }
}
