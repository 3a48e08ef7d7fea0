/*
 * Same shape as HomePageFragmentRefreshEvent: an optional type string and a logOut flag that
 * defaults to false.
 */
package cn.ixnenia.rxbus.RXEvent;

public class RefreshEventForHomePageFragment {
    private String type;
    public boolean logOut = false;

    public RefreshEventForHomePageFragment() {

    }

    public RefreshEventForHomePageFragment(boolean logOut) {
        this.logOut = logOut;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
