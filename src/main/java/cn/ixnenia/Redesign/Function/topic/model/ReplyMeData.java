/*
 * Bundles one reply-to-me record: the comment that was replied to, the reply itself and the post
 * they belong to. Java serialization of it succeeds only if the three held objects are
 * serializable or null.
 */
package cn.ixnenia.Redesign.Function.topic.model;

import java.io.Serializable;

public class ReplyMeData implements Serializable {
    private ReplyMeBeReplyComment beReplyComment;
    private ReplyMeCurrentComment currentComment;
    private ReplyMePostItem postItem;

    public ReplyMeBeReplyComment getBeReplyComment() {
        return beReplyComment;
    }

    public void setBeReplyComment(ReplyMeBeReplyComment beReplyComment) {
        this.beReplyComment = beReplyComment;
    }

    public ReplyMeCurrentComment getCurrentComment() {
        return currentComment;
    }

    public void setCurrentComment(ReplyMeCurrentComment currentComment) {
        this.currentComment = currentComment;
    }

    public ReplyMePostItem getPostItem() {
        return postItem;
    }

    public void setPostItem(ReplyMePostItem postItem) {
        this.postItem = postItem;
    }
}
