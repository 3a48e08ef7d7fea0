/*
 * Holds a list of forum comment entries together with a total count. The list starts empty and
 * total starts at 0.
 */
package cn.ixnenia.bean.square.requestBean;

import cn.ixnenia.bean.forum.responseBean.ForumCommentListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述: 邻居圈评论回复信息列表
 */

public class NewsCommentListBean implements Serializable {
    private List<ForumCommentListBean> commentDetailList=new ArrayList<>();

    /**
     * Not derived from commentDetailList; setTotal and setCommentDetailList are independent, so
     * the two can disagree.
     */
    private int total;

    public List<ForumCommentListBean> getCommentDetailList() {
        return commentDetailList;
    }

    public void setCommentDetailList(List<ForumCommentListBean> commentDetailList) {
        this.commentDetailList = commentDetailList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
