/*
 * Serializable request naming one post by id; the no-argument constructor leaves postId empty.
 */
package cn.ixnenia.Redesign.Function.topic.model.req

import java.io.Serializable

class TopicDELReqModel : Serializable {
    var postId = ""

    constructor()
    constructor(postId: String) {
        this.postId = postId
    }
}
