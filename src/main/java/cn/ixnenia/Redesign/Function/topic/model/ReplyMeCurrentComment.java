/*
 * A Serializable value object for one reply in the replies-to-me list, with plain getters and
 * setters and no validation. It links the reply to its post through postId and to what it answers
 * through beCommentId and beReplyId. The replier is described by id, type, nickname and avatar
 * address, alongside the reply text, its creation time and a bean count.
 */
package cn.ixnenia.Redesign.Function.topic.model;

import java.io.Serializable;

/**
 * The reply to me of a ReplyMeData row: who wrote it, its text and which comment it answers.
 */
public class ReplyMeCurrentComment implements Serializable {

    private String postId;
    private String commentId;
    /**
     * The reply has two separate target ids. Which of them is filled for a given reply is decided
     * by the data, not by this class.
     */
    private String beCommentId;
    private String beReplyId;
    private String commentUserId;
    private String commentUserType;
    private String commentUserNickName;
    private String commentUserHeadUrl;
    /**
     * This nickname is also held in ReplyMeBeReplyComment, and nothing here keeps the two in step.
     */
    private String beReplyUserNickName;
    private String commentContent;
    /**
     * A long with no unit stated in this class. A value that was never set reads as 0.
     */
    private long createTime;
    /**
     * A count kept as text, so it must be parsed before any sum or comparison.
     */
    private String gainBeanNum;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserType() {
        return commentUserType;
    }

    public void setCommentUserType(String commentUserType) {
        this.commentUserType = commentUserType;
    }

    public String getCommentUserNickName() {
        return commentUserNickName;
    }

    public void setCommentUserNickName(String commentUserNickName) {
        this.commentUserNickName = commentUserNickName;
    }

    public String getCommentUserHeadUrl() {
        return commentUserHeadUrl;
    }

    public void setCommentUserHeadUrl(String commentUserHeadUrl) {
        this.commentUserHeadUrl = commentUserHeadUrl;
    }

    public String getBeReplyUserNickName() {
        return beReplyUserNickName;
    }

    public void setBeReplyUserNickName(String beReplyUserNickName) {
        this.beReplyUserNickName = beReplyUserNickName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGainBeanNum() {
        return gainBeanNum;
    }

    public void setGainBeanNum(String gainBeanNum) {
        this.gainBeanNum = gainBeanNum;
    }

}
