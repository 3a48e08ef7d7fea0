/*
 * Serializable request for replying within a post's comment thread, holding the post id and type,
 * the reply text, the ids of the comment and reply being answered, and the replied-to user's id
 * and type. It carries the same seven string fields as CommentReplyBean's seven-argument
 * constructor but has no constructor taking them, so each field is assigned through its setter and
 * stays null if skipped. toString prints all seven fields.
 */
package cn.ixnenia.bean.forum.requestBean;

import java.io.Serializable;

public class AddReplyReq implements Serializable {

    //帖子id
    private String postId;
    //帖子类型
    private String postType;
    //回复具体内容
    private String commentContent;
    //被评论ID，对应评论
    private String beCommentId;
    //被评论ID，对应回复
    private String beReplyId;
    //被评论者ID
    private String beReplyUserId;
    //被回复者类型
    private String beReplyUserType;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getBeCommentId() {
        return beCommentId;
    }

    public void setBeCommentId(String beCommentId) {
        this.beCommentId = beCommentId;
    }

    public String getBeReplyId() {
        return beReplyId;
    }

    /**
     * Nothing ties beReplyId to beCommentId; either may be set without the other.
     */
    public void setBeReplyId(String beReplyId) {
        this.beReplyId = beReplyId;
    }

    public String getBeReplyUserId() {
        return beReplyUserId;
    }

    public void setBeReplyUserId(String beReplyUserId) {
        this.beReplyUserId = beReplyUserId;
    }

    public String getBeReplyUserType() {
        return beReplyUserType;
    }

    public void setBeReplyUserType(String beReplyUserType) {
        this.beReplyUserType = beReplyUserType;
    }

    @Override
    public String toString() {
        // Every field is concatenated directly, so an unset field prints as the text null, e.g.
        // beReplyId='null'.
        return "AddReplyReq{" +
                "postId='" + postId + '\'' +
                ", postType='" + postType + '\'' +
                ", commentContent='" + commentContent + '\'' +
                ", beCommentId='" + beCommentId + '\'' +
                ", beReplyId='" + beReplyId + '\'' +
                ", beReplyUserId='" + beReplyUserId + '\'' +
                ", beReplyUserType='" + beReplyUserType + '\'' +
                '}';
    }
}
