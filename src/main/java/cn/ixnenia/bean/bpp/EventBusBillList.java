/*
 * Carries a single refresh flag, which stays false until setRefresh(true) is called.
 */
package cn.ixnenia.bean.bpp;

public class EventBusBillList {
  boolean isRefresh;

  public boolean isRefresh() {
    return isRefresh;
  }

  public void setRefresh(boolean refresh) {
    isRefresh = refresh;
  }
}
