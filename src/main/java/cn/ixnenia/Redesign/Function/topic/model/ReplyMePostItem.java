/*
 * A Serializable summary of the post a reply belongs to: its id and type, the author's id and
 * nickname, and the title and body text. All are Strings with no checks.
 */
package cn.ixnenia.Redesign.Function.topic.model;

import java.io.Serializable;

/**
 * The post a ReplyMeData row belongs to.
 */
public class ReplyMePostItem implements Serializable {

    /**
     * The post id is also held by ReplyMeCurrentComment, and nothing here ensures the two match.
     */
    private String postId;
    /**
     * The post type is free text. Its allowed values are not defined in this class.
     */
    private String postType;
    private String userId;
    private String userNickName;
    private String title;
    private String content;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
