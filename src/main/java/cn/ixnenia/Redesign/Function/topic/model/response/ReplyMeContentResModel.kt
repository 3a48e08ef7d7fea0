/*
 * Carries an amount, kept as a string, extending HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class ReplyMeContentResModel : HttpCommonModel() {

    var amount : String = ""
}
