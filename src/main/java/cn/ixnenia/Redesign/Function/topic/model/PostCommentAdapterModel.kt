/*
 * Wraps either a TopicCommentListModel or a header title as one SectionEntity row, so one
 * sectioned list can mix headers and comments.
 */
package cn.ixnenia.Redesign.Function.topic.model

import com.chad.library.adapter.base.entity.SectionEntity

class PostCommentAdapterModel : SectionEntity<TopicCommentListModel> {
    constructor(isHeader:Boolean,header:String): super(isHeader,header)
    constructor(topicCommentListModel: TopicCommentListModel): super(topicCommentListModel)

}
