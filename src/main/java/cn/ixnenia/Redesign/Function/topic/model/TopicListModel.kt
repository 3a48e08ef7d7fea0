/*
 * Serializable list entry for one topic with nullable String fields. The no-argument constructor
 * keeps the defaults, while the full constructor overwrites all eight fields with whatever is
 * passed, nulls included.
 */
package cn.ixnenia.Redesign.Function.topic.model

import java.io.Serializable

/**
 * @Description:     话题列表数据模型
 */

class TopicListModel : Serializable {
    
    var coverImgUrl: String? = ""
    var subject: String? = ""
    var readTotal: String? = ""
    var content: String? = ""
    var summary: String? = ""
    var createTime: String? = ""
    var eventId: String? = ""
    /**
     * Starts as "No" rather than empty, but only the no-argument constructor keeps that value.
     */
    var isLocalSee: String? = "No"

    constructor() {}
    constructor(coverImgUrl: String?, subject: String?, readTotal: String?, content: String?, summary: String?, createTime: String?,eventId: String?,isLocalSee: String?) {
        this.coverImgUrl = coverImgUrl
        this.subject = subject
        this.readTotal = readTotal
        this.content = content
        this.summary = summary
        this.createTime = createTime
        this.eventId = eventId
        this.isLocalSee = isLocalSee
    }
}
