/*
 * Mutable event object with two flags, a refresh source string, a ForumListNewBean and a list
 * index; it holds values only and has no logic, so sender and receiver must agree on which fields
 * get set.
 */
package cn.ixnenia.bean.forum.rxbus;

import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;

/**
 * @Description: 帖子详情界面的EventBus
 */
public class EventForumDetail {

    //true更新，false不更新
    boolean isUpdate;

    /**
     * Separate from isUpdate; both booleans default to false.
     */
    boolean isFreshCount;

    //刷新来源
    private String refreshType;

    //本地的帖子
    private ForumListNewBean localForumListBean;

    //来自哪个列表里
    private int fromIndex;

    public boolean isFreshCount() {
        return isFreshCount;
    }

    public void setFreshCount(boolean freshCount) {
        isFreshCount = freshCount;
    }

    /**
     * Null until set; no fixed set of values is enforced here.
     */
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
     * Returns 0 when never set, which cannot be told apart from an explicit index 0.
     */
    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
