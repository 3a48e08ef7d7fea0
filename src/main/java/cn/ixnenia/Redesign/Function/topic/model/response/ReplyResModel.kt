/*
 * Carries a comment id as a string, extending HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class ReplyResModel : HttpCommonModel() {

    var commentId : String = ""
}
