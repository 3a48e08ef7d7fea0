/*
 * Serializable request for adding a comment to a post, holding the post id and type, the content,
 * the target user's id and type, and an anonymity flag kept as a string. Unlike AddReplyReq, it
 * has no beCommentId or beReplyId, so it cannot point at a specific comment or reply.
 */
package cn.ixnenia.bean.forum.requestBean;

import java.io.Serializable;

public class AddCommentReq implements Serializable {
    //帖子id
    String postId;
    //帖子类型
    String postType;
    //传送具体内容
    String commentContent;
    //被评论者ID
    String beReplyUserId;
    //被评论者类型
    String beReplyUserType;


    /**
     * isAnonymous is private while the five fields above are package-private, so classes in this
     * package can read those five directly but must use the accessors for this one.
     */
    private String isAnonymous;

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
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
        // toString leaves out isAnonymous, so its output does not show whether the comment is
        // anonymous; an unset field prints as null, e.g. postId='null'.
        return "AddCommentReq{" +
                "postId='" + postId + '\'' +
                ", postType='" + postType + '\'' +
                ", commentContent='" + commentContent + '\'' +
                ", beReplyUserId='" + beReplyUserId + '\'' +
                ", beReplyUserType='" + beReplyUserType + '\'' +
                '}';
    }
}
