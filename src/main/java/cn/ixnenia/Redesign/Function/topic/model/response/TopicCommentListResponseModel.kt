/*
 * Carries a nullable, read-only list of comment models; unlike its sibling models here, it also
 * implements Serializable.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Function.topic.model.TopicCommentListModel
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel
import java.io.Serializable

class TopicCommentListResponseModel : HttpCommonModel(), Serializable {

    var commentList : List<TopicCommentListModel>? = null
}
