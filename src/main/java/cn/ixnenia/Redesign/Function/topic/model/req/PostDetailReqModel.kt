/*
 * Request for one post's detail; its only constructor takes both ids, so neither can be omitted.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class PostDetailReqModel : Serializable {
    var postId = ""
    var userId = ""
    constructor(postId: String, userId: String) {
        this.postId = postId
        this.userId = userId
    }
}
