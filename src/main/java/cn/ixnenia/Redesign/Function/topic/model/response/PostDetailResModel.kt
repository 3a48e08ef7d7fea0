/*
 * Holds one post's details as string fields plus a nullable image list, extending HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.topic.model.response

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel
import cn.ixnenia.bean.PhotoInfo

class PostDetailResModel : HttpCommonModel() {

    /**
     * Properties declared val cannot be reassigned from Kotlin code, so there they keep their
     * empty default.
     */
    val userId : String = ""
    var likesNumber : String = ""

    var isDoLikes : String = ""
    var commentNumber : String = ""
    val postId : String = ""
    val activityId : String = ""
    val postType : String = ""
    var nickName : String = ""
    var iconUrl : String = ""
    var content : String = ""
    val postTime : String = ""
    var title : String = ""
    val communityId : String = ""
    var communityName : String = ""
    var pageList : List<PhotoInfo>? = null
}
