/*
 * Holds a page of activity models, a new-post count and a non-null paging marker, extending
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Function.topic.model.TopicListModel
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class TopicListResponseModel : HttpCommonModel() {

    var activityList : MutableList<TopicListModel>? = null

    var postNewCount : Int = 0

    var nextFlag : String = ""
}
