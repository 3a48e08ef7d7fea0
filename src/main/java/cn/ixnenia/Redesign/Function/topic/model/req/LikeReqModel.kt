/*
 * Carries the post and user ids for a like; the no-argument constructor leaves both as empty
 * strings.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class LikeReqModel : Serializable {
    var postId = ""
    var userId = ""

    constructor()
    constructor(postId: String, userId: String) {
        this.postId = postId
        this.userId = userId
    }
}
