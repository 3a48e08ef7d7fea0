/*
 * Mutable event object holding a refresh source string, a ForumListNewBean and an index into a
 * source list, the same fields as IPublishRefEvent in a distinct type; all stay null or 0 until
 * their setters run.
 */
package cn.ixnenia.bean.forum.rxbus;

import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;

/**
 * @Description: 话题卡片点进来刷新，关注某人以
 */
public class TopicCardRefreshEvent {

    //刷新来源
    private String refreshType;

    //本地的帖子
    private ForumListNewBean localForumListBean;

    //来自哪个列表里
    private int fromIndex;

    public String getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(String refreshType) {
        this.refreshType = refreshType;
    }

    public ForumListNewBean getLocalForumListBean() {
        return localForumListBean;
    }

    public void setLocalForumListBean(ForumListNewBean localForumListBean) {
        this.localForumListBean = localForumListBean;
    }

    /**
     * Returns 0 when unset, the same as an explicit first index.
     */
    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }
}
