/*
 * Holds one page of rows for a post's comment tab or likes tab. The common response fields are
 * inherited, and each row in listData is a ForumCommentListBean in one of its two shapes.
 */
package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a post's comments (or of the users who liked it).
 */
public class ForumCommentListRsp extends HttpCommenRespBean implements Serializable {

    private int totalCount;
    /**
     * An int field that starts at 0, so a page count left out of the payload looks like zero
     * pages.
     */
    private int totalPage;
    private List<ForumCommentListBean> listData;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ForumCommentListBean> getListData() {
        return listData;
    }

    public void setListData(List<ForumCommentListBean> listData) {
        this.listData = listData;
    }
}
