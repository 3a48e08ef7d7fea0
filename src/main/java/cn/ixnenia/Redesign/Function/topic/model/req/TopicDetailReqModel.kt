/*
 * Serializable request holding one event id, which its only constructor requires.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class TopicDetailReqModel : Serializable {
    var eventId = ""

    constructor(eventId : String) {
        this.eventId = eventId
    }
}
