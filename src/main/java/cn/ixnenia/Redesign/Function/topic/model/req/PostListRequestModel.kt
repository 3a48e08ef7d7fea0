/*
 * Serializable post-list query whose String filters default to empty and whose pageSize defaults
 * to twenty.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class PostListRequestModel : Serializable {
    var communityId = ""
    var activityId = ""
    var userId = ""
    var postType = ""
    var doLikesUserId = ""//	点赞的用户id
    var postId = ""
    var pageSize = "20"
}
