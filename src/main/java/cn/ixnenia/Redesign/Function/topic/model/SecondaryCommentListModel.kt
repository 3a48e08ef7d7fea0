/*
 * Holds one reply entry as a Serializable set of mutable String fields, each starting as an empty
 * string, so a new instance never has a null field unless a caller assigns one.
 */
package cn.ixnenia.Redesign.Function.topic.model

import java.io.Serializable

class SecondaryCommentListModel : Serializable {

    var commentType = ""
    var beReplyUserId = ""
    var commentId = ""
    var commentUserId = ""
    var commentContent = ""
    var beReplyUserNickName = ""
    var commentUserNickName = ""
    var postId = ""
    var createSmp = ""
    var beReplyId = ""
    var commentUserIconUrl = ""
    var beCommentId = ""

    /**
     * Prints every field in declaration order, each value wrapped in single quotes.
     */
    override fun toString(): String {
        return "SecondaryCommentListModel(commentType='$commentType', beReplyUserId='$beReplyUserId', commentId='$commentId', commentUserId='$commentUserId', commentContent='$commentContent', beReplyUserNickName='$beReplyUserNickName', commentUserNickName='$commentUserNickName', postId='$postId', createSmp='$createSmp', beReplyId='$beReplyId', commentUserIconUrl='$commentUserIconUrl', beCommentId='$beCommentId')"
    }
}
