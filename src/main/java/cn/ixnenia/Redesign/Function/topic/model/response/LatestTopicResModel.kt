/*
 * Holds a page of posts, a new-post count and a paging marker, extending HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class LatestTopicResModel : HttpCommonModel() {

    var postList : MutableList<PostListModel>? = null

    var postNewCount :Int = 0

    var nextFlag : String? = ""
}
