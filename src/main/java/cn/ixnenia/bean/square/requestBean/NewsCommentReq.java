package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 资讯评论请求
 */
public class NewsCommentReq implements Serializable {

    /** 资讯 id, as the comment list asks it (postId) */
    private String postId;
    private String commentContent;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
