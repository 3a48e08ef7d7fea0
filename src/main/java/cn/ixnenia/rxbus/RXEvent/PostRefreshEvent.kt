/*
 * Holds a post refresh: a source tag, an index and a post model, all set through the only
 * constructor.
 */
package cn.ixnenia.rxbus.RXEvent

import cn.ixnenia.Redesign.Function.topic.model.PostListModel

class PostRefreshEvent {

    var fromType = ""
    var fromIndex = 0
    /**
     * Nullable, so an event may carry no post.
     */
    var postModel : PostListModel?= null

    constructor(fromType:String,fromIndex:Int,postModel:PostListModel?) {
        this.fromType = fromType
        this.fromIndex = fromIndex
        this.postModel = postModel
    }


}
