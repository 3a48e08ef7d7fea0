/*
 * Carries a comment-list refresh: a source tag, an index and a top-level or secondary comment
 * model, all set through the only constructor.
 */
package cn.ixnenia.rxbus.RXEvent

import cn.ixnenia.Redesign.Function.topic.model.SecondaryCommentListModel
import cn.ixnenia.Redesign.Function.topic.model.TopicCommentListModel

/**
 * 评论列表的刷新
 */
class CommentRefreshEvent {

    var fromType = ""
    var fromIndex = 0
    var commentModel : TopicCommentListModel?= null
    var secondaryModel : SecondaryCommentListModel?= null


    /**
     * Either model may be null, so a receiver must check which one is present before using it.
     */
    constructor(fromType:String,fromIndex:Int,commentModel:TopicCommentListModel?,secondaryModel:SecondaryCommentListModel?) {
        this.fromType = fromType
        this.fromIndex = fromIndex
        this.commentModel = commentModel
        this.secondaryModel = secondaryModel
    }
}
