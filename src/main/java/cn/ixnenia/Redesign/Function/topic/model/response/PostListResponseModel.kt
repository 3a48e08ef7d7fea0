/*
 * Carries a nullable, mutable list of post models, extending HttpCommonModel; null means no list
 * was set.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Function.topic.model.PostListModel
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class PostListResponseModel : HttpCommonModel() {

    var postList : MutableList<PostListModel>? = null
}
