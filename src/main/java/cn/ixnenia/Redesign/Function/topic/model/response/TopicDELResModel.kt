/*
 * Adds no fields; everything it carries comes from HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel

class TopicDELResModel : HttpCommonModel() {
}
