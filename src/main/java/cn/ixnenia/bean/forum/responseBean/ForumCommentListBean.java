/*
 * Describes one row of a post's detail list, which is filled in one of two shapes. A comment row
 * sets comment and replyList, both built from the nested CommentBean. A like row sets only
 * userHeadUrl, nickName and createTime. ForumCommentListRsp carries a page of these rows in its
 * listData. Nothing here marks which shape a row has, so a reader has to check which fields are
 * non-null.
 */
package cn.ixnenia.bean.forum.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a post's detail list: a comment with its replies (comment tab), or a user who liked the
 * post (likes tab: userHeadUrl, nickName, createTime).
 */
public class ForumCommentListBean implements Serializable {

    private String userHeadUrl;
    private String nickName;
    /**
     * A long here, while CommentBean.createTime is a String, so the two times need different
     * handling before they can be formatted. It starts at 0 when nothing sets it.
     */
    private long createTime;
    /**
     * The top-level comment of a comment-tab row. It stays null on like rows.
     */
    private CommentBean comment;
    /**
     * The replies under comment, each reusing CommentBean. Until setReplyList is called this is
     * null, not an empty list, so a loop over it needs a null check.
     */
    private List<CommentBean> replyList;

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public List<CommentBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentBean> replyList) {
        this.replyList = replyList;
    }
    /**
     * A comment or a reply under it.
     */
    public static class CommentBean implements Serializable {

        /**
         * The id of this comment or reply.
         */
        private String commentId;
        private String commentUserId;
        private String commentUserType;
        private String commentUserNickName;
        private String commentUserHeadUrl;
        /**
         * The nickname of the user being answered. It is mainly useful on entries in replyList.
         */
        private String beReplyUserNickName;
        private String commentContent;
        /**
         * A String here, unlike the outer row's long createTime.
         */
        private String createTime;
        /**
         * The like count is kept as text, so it must be parsed before any arithmetic.
         * Integer.parseInt throws on null or non-numeric text.
         */
        private String likesNumber;
        private String likesSts;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLikesNumber() {
            return likesNumber;
        }

        public void setLikesNumber(String likesNumber) {
            this.likesNumber = likesNumber;
        }

        public String getLikesSts() {
            return likesSts;
        }

        public void setLikesSts(String likesSts) {
            this.likesSts = likesSts;
        }
    }
}
