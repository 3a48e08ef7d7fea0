/*
 * Carries a nullable, mutable list of comment models, extending HttpCommonModel; null means no
 * list was set.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Function.topic.model.TopicCommentListModel
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class PostCommentListResponseModel : HttpCommonModel() {

    var commentList : MutableList<TopicCommentListModel>? = null

}
