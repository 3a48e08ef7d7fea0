/*
 * Plain holder for one post's details with two constructors. The full constructor sets every
 * field. The short one sets only title, content, postTime and pageList, so the other fields stay
 * as empty strings.
 */
package cn.ixnenia.Redesign.Function.topic.model

import cn.ixnenia.bean.PhotoInfo

class TopicDetailModel {


    var title = ""
    var content = ""
    var activityTime = ""
    var nickName = ""
    var iconUrl = ""
    var activityId = ""
    var likesNumber = ""
    var postTime = ""
    var userId = ""
    var communityId = ""
    var commentNumber = ""
    var postId = ""
    var postType = ""
    var pageList: List<PhotoInfo>? = null//图片列表


    /**
     * The parameter order differs from the field order, with title and postType last, so callers
     * passing positional arguments must follow this list.
     */
    constructor(activityTime: String, nickName: String, iconUrl: String, content: String, activityId: String, likesNumber: String, postTime: String, userId: String, communityId: String, pageList: List<PhotoInfo>?, commentNumber: String, postId: String,title:String,postType:String) {
        this.activityTime = activityTime
        this.nickName = nickName
        this.iconUrl = iconUrl
        this.content = content
        this.activityId = activityId
        this.likesNumber = likesNumber
        this.postTime = postTime
        this.userId = userId
        this.communityId = communityId
        this.pageList = pageList
        this.commentNumber = commentNumber
        this.postId = postId
        this.title = title
        this.postType = postType
    }


    /**
     * pageList is stored as given, so a null argument leaves it null rather than an empty list.
     */
    constructor(title: String, content: String, postTime: String, pageList: List<PhotoInfo>?) {
        this.title = title
        this.content = content
        this.postTime = postTime
        this.pageList = pageList
    }

}
