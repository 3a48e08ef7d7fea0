/*
 * A single write-only commentId field; with no getter, it stays null unless setCommentId is
 * called.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 评论点赞 / 取消点赞
 */
public class NewsCommentLikeReq implements Serializable {

    private String commentId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
