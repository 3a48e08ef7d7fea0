/*
 * Represents one post as shown in a post list. PublishPostResp and the forum list responses hold
 * these rows. Every server value, counts included, is a String, whereas ForumDetailBean keeps its
 * counts as ints. Three fields (collapsed, topForum, localFromType) are not server data and are
 * only changed through their setters. Since the class extends PostListItem, one list can mix these
 * rows with other PostListItem types.
 */
package cn.ixnenia.bean.forum.responseBean;

import java.util.List;

/**
 * One post of the forum / topic lists (topList, normalList of ForumListBeanRsp). Extends PostListItem
 * so it can sit in a multi-type list. collapsed, topForum and localFromType are kept on the client only.
 */
public class ForumListNewBean extends PostListItem {

    private String postId;
    private String postType;
    /**
     * A post-level field that ForumDetailBean does not have, so it is lost if a detail payload is
     * used in place of a list row.
     */
    private String activityId;
    private String title;
    private String content;
    private List<String> picList;
    private String userId;
    private String userType;
    private String nickName;
    private String iconUrl;
    private String communityId;
    private String communityName;
    private String createTime;
    /**
     * The counts are Strings here. Bumping a count after a like means parsing it, adding one and
     * writing it back as text: "12" becomes 12, then 13, then "13". Integer.parseInt throws on
     * null or non-numeric text.
     */
    private String likesNumber;
    private String commentNumber;
    private String isDoLikes;
    private String isAnonymous;
    private String isSelected;
    private String topStatus;
    /**
     * A single beans total, where ForumDetailBean splits the amount into likes and comments.
     */
    private String totalBeansAmount;
    /**
     * Client state for whether the row's content is shown folded. A boolean that starts false, so
     * a new row starts expanded unless something sets it.
     */
    private boolean collapsed;
    /**
     * Client-side marker, separate from the server's topStatus string. It starts false and has to
     * be set by the list code so the row matches topStatus.
     */
    private boolean topForum;
    /**
     * Client-side tag for the list a row came from. It is null until set.
     */
    private String localFromType;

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

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLikesNumber() {
        return likesNumber;
    }

    public void setLikesNumber(String likesNumber) {
        this.likesNumber = likesNumber;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getIsDoLikes() {
        return isDoLikes;
    }

    public void setIsDoLikes(String isDoLikes) {
        this.isDoLikes = isDoLikes;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public String getTotalBeansAmount() {
        return totalBeansAmount;
    }

    public void setTotalBeansAmount(String totalBeansAmount) {
        this.totalBeansAmount = totalBeansAmount;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isTopForum() {
        return topForum;
    }

    public void setTopForum(boolean topForum) {
        this.topForum = topForum;
    }

    public String getLocalFromType() {
        return localFromType;
    }

    public void setLocalFromType(String localFromType) {
        this.localFromType = localFromType;
    }

}
