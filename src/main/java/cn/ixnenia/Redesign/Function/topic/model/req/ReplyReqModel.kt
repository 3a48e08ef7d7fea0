/*
 * Serializable holder for a reply, naming the replying user, the user being replied to, the post,
 * and the comment or reply being answered.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class ReplyReqModel : Serializable {
    var commentUserId = ""//评论用户id
    var beReplyUserId = ""//被回复用户Id
    var commentType = ""//评论类型
    var postId = ""//	评论的帖子id
    var commentContent = ""//回复内容
    var beCommentId = ""//被回复者的评论Id
    var beReplyId = ""//被回复的回复id

    /**
     * commentUserId comes last here, unlike the field order, and since every argument is a String
     * a swapped argument still compiles; commentContent is not set, so it stays empty until
     * assigned.
     */
    constructor(beReplyUserId: String, commentType: String, postId: String, beCommentId: String, beReplyId: String, commentUserId: String) {
        this.beReplyUserId = beReplyUserId
        this.commentType = commentType
        this.postId = postId
        this.beCommentId = beCommentId
        this.beReplyId = beReplyId
        this.commentUserId = commentUserId
    }
}
