/*
 * Serializable holder for a latest-topic query whose fields are all Strings, with pageSize
 * defaulting to ten.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class LatestTopicReqModel : Serializable {
    var communityId = ""
    var firstPostId = ""
    var userId = ""
    var postType = ""
    var doLikesUserId = ""//	点赞的用户id
    var userType = ""
    var postId = ""//	帖子的ID
    var pageSize = "10"
}
