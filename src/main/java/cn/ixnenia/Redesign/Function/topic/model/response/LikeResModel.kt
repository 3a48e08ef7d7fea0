/*
 * Carries a like count, kept as a string, extending HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class LikeResModel : HttpCommonModel() {

    var likesNumber : String = ""
}
