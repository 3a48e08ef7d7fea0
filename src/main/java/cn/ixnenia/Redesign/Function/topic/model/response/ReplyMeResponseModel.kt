/*
 * Carries a nullable, mutable list of reply models, extending HttpCommonModel; callers must
 * null-check it.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Function.topic.model.ReplyMeModel
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class ReplyMeResponseModel : HttpCommonModel() {

    var myReplyDtoList : MutableList<ReplyMeModel>? = null

}
