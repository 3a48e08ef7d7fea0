/*
 * Describes a topic refresh in one of two forms: only a first-post ID, or a source tag, an index
 * and a topic model.
 */
package cn.ixnenia.rxbus.RXEvent

import cn.ixnenia.Redesign.Function.topic.model.TopicListModel

class TopicModelRefreshEvent {

    var fromType: String = ""
    var mFirstPostID: String = ""
    var fromIndex = 0
    var topicModel: TopicListModel?= null


    /**
     * The other fields keep their defaults: fromIndex 0 and topicModel null.
     */
    constructor(firstpostID:String) {
        mFirstPostID = firstpostID
    }

    /**
     * mFirstPostID keeps its default here.
     */
    constructor(fromType:String,fromIndex:Int,topicModel:TopicListModel?) {
        this.fromType = fromType
        this.fromIndex = fromIndex
        this.topicModel = topicModel
    }
}
