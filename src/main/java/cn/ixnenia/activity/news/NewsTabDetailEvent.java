/*
 * Carries refresh flags over RxBus; NewsTabDetailActivity reloads its hot comments when
 * isRefCommentList or isRefZan is true.
 */
package cn.ixnenia.activity.news;

/**
 * 详情点赞与评论事件总线
 */
public class NewsTabDetailEvent {
    /**
     * Every flag starts false, so a setter must be called before an event triggers anything.
     */
    private boolean isRefCommentList = false;
    private boolean isRefZan = false;
    /**
     * 是否需要刷新播放器
     */
    private boolean isNotifyVideo = false;

    /**
     * 是否需要刷新
     **/
    public boolean isNotifyVideo() {
        return isNotifyVideo;
    }

    public void setNotifyVideo(boolean notifyVideo) {
        isNotifyVideo = notifyVideo;
    }

    /**
     * 是否需要刷新评论列表
     */
    public boolean isRefCommentList() {
        return isRefCommentList;
    }

    public boolean isRefZan() {
        return isRefZan;
    }

    public void setRefZan(boolean refZan) {
        isRefZan = refZan;
    }

    public void setRefCommentList(boolean refCommentList) {
        isRefCommentList = refCommentList;
    }

}
