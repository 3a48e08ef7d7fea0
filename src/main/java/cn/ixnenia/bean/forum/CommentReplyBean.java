/*
 * Serializable description of a comment or reply on a post: the post id and type, the text, and
 * which comment, reply and user are being answered. The five-argument constructor fills the post,
 * text and target-user fields and leaves beCommentId and beReplyId null; the seven-argument one
 * also sets those two ids. The no-argument constructor and the setters allow building or changing
 * any field afterwards.
 */
package cn.ixnenia.bean.forum;

import java.io.Serializable;

public class CommentReplyBean implements Serializable {
    private String postId;
    private String postType;
    private String commentContent;
    private String beCommentId;
    private String beReplyId;
    private String beReplyUserId;
    private String beReplyUserType;

    /**
     * Leaves every field null; fields are then filled through the setters.
     */
    public CommentReplyBean() {
    }

    //第一层评论使用
    public CommentReplyBean(String postId, String postType, String commentContent, String beReplyUserId, String beReplyUserType) {
        // beCommentId and beReplyId are not assigned here, so they stay null for a first-level
        // comment.
        this.postId = postId;
        this.postType = postType;
        this.commentContent = commentContent;
        this.beReplyUserId = beReplyUserId;
        this.beReplyUserType = beReplyUserType;
    }

    //第二层以上使用
    public CommentReplyBean(String postId, String postType, String commentContent, String beCommentId, String beReplyId, String beReplyUserId, String beReplyUserType) {
        // Argument order matters: all seven are Strings, so swapping beCommentId and beReplyId
        // compiles but stores each in the other's field.
        this.postId = postId;
        this.postType = postType;
        this.commentContent = commentContent;
        this.beCommentId = beCommentId;
        this.beReplyId = beReplyId;
        this.beReplyUserId = beReplyUserId;
        this.beReplyUserType = beReplyUserType;
    }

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
}
