/*
 * Serializable topic-list query; eventId defaults to zero and pageSize to ten.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class TopicListRequestModel : Serializable {
    var eventId = "0"
    var communityId = ""
    var firstPostId = ""
    var pageSize = "10"
}
