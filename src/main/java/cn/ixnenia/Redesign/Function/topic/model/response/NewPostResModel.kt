/*
 * Carries a post id as a string, extending HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class NewPostResModel : HttpCommonModel() {

    var postId : String = ""
}
