/*
 * Serializable holder for a new post; the String fields default to empty, while pageList defaults
 * to null.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import cn.ixnenia.bean.PhotoInfo
import java.io.Serializable

class NewPostReqModel : Serializable {
    var communityId = ""
    var userId = ""
    var title = ""
    var content = ""
    var pageList: ArrayList<PhotoInfo>? = null

    var activityId = ""
}
