/*
 * Request body for a new post or topic: eight fields with plain getters and setters, and a
 * toString that prints them all. Pictures are passed as a list of URL strings rather than file
 * data. Every field, flags included, is a String or a list of Strings, and nothing here validates
 * them.
 */
package cn.ixnenia.bean.forum.requestBean;

import java.io.Serializable;
import java.util.List;

/**
 * Request for a new post (postType "LT") or topic ("CRN") with the URLs of its uploaded pictures.
 */
public class AddForumBeanReq implements Serializable {

    private String activityId;
    private String communityId;
    /**
     * No length or emptiness check on content.
     */
    private String content;
    /**
     * Holds URL strings only, and null or an empty list is allowed. The setter stores the caller's
     * list by reference, so later changes to that list show up here.
     */
    private List<String> picList;
    private String extensionTitle;
    /**
     * isAnonymous and isToForum are Strings, not booleans, so the flag text is passed on exactly
     * as set.
     */
    private String isAnonymous;
    private String isToForum;
    /**
     * A String; nothing here limits it to the two post types.
     */
    private String postType;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getExtensionTitle() {
        return extensionTitle;
    }

    public void setExtensionTitle(String extensionTitle) {
        this.extensionTitle = extensionTitle;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getIsToForum() {
        return isToForum;
    }

    public void setIsToForum(String isToForum) {
        this.isToForum = isToForum;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    @Override
    public String toString() {
        // Prints every field, content and each picture URL included, with unset fields shown as
        // null. picList prints through the list's own toString, for example [a, b].
        return "AddForumBeanReq{" +
                "activityId='" + activityId + '\'' +
                ", communityId='" + communityId + '\'' +
                ", content='" + content + '\'' +
                ", picList=" + picList +
                ", extensionTitle='" + extensionTitle + '\'' +
                ", isAnonymous='" + isAnonymous + '\'' +
                ", isToForum='" + isToForum + '\'' +
                ", postType='" + postType + '\'' +
                '}';
    }
}
