/*
 * Serializable record for one top-level comment. Its String fields start empty, but replyList
 * starts null, so readers must handle a comment that has no reply list set.
 */
package cn.ixnenia.Redesign.Function.topic.model

import java.io.Serializable

class TopicCommentListModel : Serializable {
    var replyList: List<SecondaryCommentListModel>?=null
    var commentUserId = ""
    var commentType = ""
    var commentId = ""
    var commentUserNickName = ""
    var commentContent = ""
    var commentTime = ""
    var beCommentId = ""
    var beReplyUserId = ""
    var beReplyUserNickName = ""
    var beReplyId = ""
    var createSmp = ""
    var postId = ""
    var commentUserIconUrl = ""

}
