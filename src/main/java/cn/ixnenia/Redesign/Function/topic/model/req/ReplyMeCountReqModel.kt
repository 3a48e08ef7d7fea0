/*
 * Serializable request carrying only a user id, which defaults to empty.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class ReplyMeCountReqModel : Serializable {
    var userId = ""
}
