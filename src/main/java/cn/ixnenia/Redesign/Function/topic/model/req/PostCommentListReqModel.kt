/*
 * Serializable query for a post's comments, with twenty per page by default.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class PostCommentListReqModel : Serializable {
    var postId = ""
    var commentId = ""
    var beCommentUserId = ""
    var pageSize = "20"
}
