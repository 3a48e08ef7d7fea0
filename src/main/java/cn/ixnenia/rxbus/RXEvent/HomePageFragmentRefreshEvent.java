/*
 * Home page refresh event with an optional type string and a logOut flag, which the no-argument
 * constructor leaves false.
 */
package cn.ixnenia.rxbus.RXEvent;

public class HomePageFragmentRefreshEvent {
    private String type;
    public boolean logOut = false;

    public HomePageFragmentRefreshEvent() {

    }

    public HomePageFragmentRefreshEvent(boolean logOut) {
        this.logOut = logOut;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
