/*
 * Holds a nullable list of comment entries, each a flat record of string fields describing a
 * comment, the post it belongs to, the comment it answers and the latest related comment. The
 * nested class is a plain mutable holder whose only behaviour is a hand-written text form listing
 * every field.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class TopicReplyResopnseModel : HttpCommonModel() {

    /**
     * Stays null until assigned; the property name uses a lowercase l, so any code that reads or
     * writes it must match that spelling.
     */
    var commentlist: List<CommentlistBean>? = null

    /**
     * Each of the 33 constructor parameters is a nullable String defaulting to null, so an
     * instance can be built with no arguments and filled in later through the mutable properties.
     * It is an ordinary class, not a data class, so equals and hashCode are inherited from Any and
     * compare identity, and toString is written by hand below.
     */
    class CommentlistBean(var postTime: String? = null, var commentType: String? = null, var activityId: String? = null, var title: String? = null, var lastBeCommentId: String? = null, var commentTime: String? = null, var communityId: String? = null, var content: String? = null, var iconUrl: String? = null, var lastBeCommentIconUrl: String? = null, var lastCommentUserId: String? = null, var lastCommentType: String? = null, var commentContent: String? = null, var postId: String? = null, var lastBeCommentUserId: String? = null, var commentId: String? = null, var lastCommentContent: String? = null, var lastCommentIconUrl: String? = null, var beCommentId: String? = null, var postType: String? = null, var lastCommentId: String? = null, var userId: String? = null, var commentUserId: String? = null, var nickName: String? = null, var beCommentUserId: String? = null, var beCommentIconUrl: String? = null, var commentUserNickName: String? = null, var lastCommentUserNickName: String? = null, var lastBeCommentUserNickName: String? = null, var beCommentUserNickName: String? = null, var lastCommentTime: String? = null, var commentIconUrl: String? = null, var postCoverImgUrl: String? = null) {

        /**
         * Lists all 33 properties in constructor order as name=value pairs; string concatenation
         * turns a null property into the text null, so a bean built with no arguments prints as
         * CommentlistBean(postTime=null, commentType=null, and so on. A property added to the
         * constructor will not appear here unless this chain is extended as well.
         */
        override fun toString(): String {
            return "CommentlistBean(" +
                    "postTime=" + postTime +
                    ", commentType=" + commentType +
                    ", activityId=" + activityId +
                    ", title=" + title +
                    ", lastBeCommentId=" + lastBeCommentId +
                    ", commentTime=" + commentTime +
                    ", communityId=" + communityId +
                    ", content=" + content +
                    ", iconUrl=" + iconUrl +
                    ", lastBeCommentIconUrl=" + lastBeCommentIconUrl +
                    ", lastCommentUserId=" + lastCommentUserId +
                    ", lastCommentType=" + lastCommentType +
                    ", commentContent=" + commentContent +
                    ", postId=" + postId +
                    ", lastBeCommentUserId=" + lastBeCommentUserId +
                    ", commentId=" + commentId +
                    ", lastCommentContent=" + lastCommentContent +
                    ", lastCommentIconUrl=" + lastCommentIconUrl +
                    ", beCommentId=" + beCommentId +
                    ", postType=" + postType +
                    ", lastCommentId=" + lastCommentId +
                    ", userId=" + userId +
                    ", commentUserId=" + commentUserId +
                    ", nickName=" + nickName +
                    ", beCommentUserId=" + beCommentUserId +
                    ", beCommentIconUrl=" + beCommentIconUrl +
                    ", commentUserNickName=" + commentUserNickName +
                    ", lastCommentUserNickName=" + lastCommentUserNickName +
                    ", lastBeCommentUserNickName=" + lastBeCommentUserNickName +
                    ", beCommentUserNickName=" + beCommentUserNickName +
                    ", lastCommentTime=" + lastCommentTime +
                    ", commentIconUrl=" + commentIconUrl +
                    ", postCoverImgUrl=" + postCoverImgUrl +
                    ")"
        }
    }
}
