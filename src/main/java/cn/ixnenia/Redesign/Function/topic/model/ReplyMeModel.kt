/*
 * Holds one comment record as plain string fields. It covers the comment and its author, the user
 * and comment it replies to, the post and activity it sits under, and any photos. The parent reply
 * is nested in upperReply.
 */
package cn.ixnenia.Redesign.Function.topic.model

import cn.ixnenia.bean.PhotoInfo

class ReplyMeModel {
     var commentContent =  ""
     var postLikesNumber =  ""
     var commentUserIconUrl =  ""
     var beReplyUserId =  ""
     var activityId =  ""
     var postTime =  ""
     var postUserNickName =  ""
     var postId =  ""
     var postTitle =  ""
     var createTime =  ""
     var commentType =  ""
     var commentUserId =  ""
     var beCommentId =  ""
     var postCommentNumber =  ""
     var beReplyUserNickName =  ""
     var commentUserType =  ""
     var commentId =  ""
     var beReplyUserType =  ""
     var postUserIconUrl =  ""
     var beReplyId =  ""
     var activityTitle =  ""
     var postContent =  ""
     /**
      * Unlike the string fields, which default to empty, this stays null until set.
      */
     var picInfoList:List<PhotoInfo>? = null
     var isDoLikes =  ""
    var commentUserNickName = ""
    var postUserId = ""
    var upperReply: UpperReplyBean? = null

    /**
     * Repeats only the comment-level fields, with no post data. It is nested, not inner, so it
     * holds no reference to a ReplyMeModel.
     */
    class UpperReplyBean {
        var createTime = ""
        var beReplyId = ""
        var beReplyUserNickName = ""
        var commentUserNickName = ""
        var commentUserType = ""
        var beReplyUserType = ""
        var commentType = ""
        var commentContent = ""
        var commentUserIconUrl = ""
        var beReplyUserId = ""
        var commentId = ""
        var commentUserId = ""
        var beCommentId = ""
    }
}
