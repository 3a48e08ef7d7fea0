/*
 * Event carrying one flag that asks the video screen to show sharing.
 */
package cn.ixnenia.activity.news;

public class NewsTabVideoEvent {
    private boolean isShowShare = false;

    public boolean isShowShare() {
        return isShowShare;
    }

    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }
}
