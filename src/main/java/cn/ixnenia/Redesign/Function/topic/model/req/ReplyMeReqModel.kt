/*
 * Serializable paged request; commentId starts at zero and pageSize at twenty.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class ReplyMeReqModel : Serializable {
    var userId = ""
    var commentId = "0"//分页标记
    var pageSize = "20"
}
