/*
 * A Serializable holder for the comment being replied to: its author's id and nickname and its
 * text. All are Strings that stay null until set.
 */
package cn.ixnenia.Redesign.Function.topic.model;

import java.io.Serializable;

/**
 * The comment of mine that a ReplyMeData row answers.
 */
public class ReplyMeBeReplyComment implements Serializable {

    private String beReplyUserId;
    private String beReplyUserNickName;
    /**
     * The raw comment text. No trimming or length limit is applied here.
     */
    private String commentContent;

    public String getBeReplyUserId() {
        return beReplyUserId;
    }

    public void setBeReplyUserId(String beReplyUserId) {
        this.beReplyUserId = beReplyUserId;
    }

    public String getBeReplyUserNickName() {
        return beReplyUserNickName;
    }

    public void setBeReplyUserNickName(String beReplyUserNickName) {
        this.beReplyUserNickName = beReplyUserNickName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

}
