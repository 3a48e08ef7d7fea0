/*
 * Holds the full data of a single post for its detail screen: text, pictures, author, community,
 * counts and status flags. The like, comment and beans counts are ints, while the matching
 * list-row fields in ForumListNewBean are Strings. Code that copies a value between the two must
 * convert it, for example with Integer.parseInt in one direction and String.valueOf in the other.
 * The flag fields (isDoLikes, isAnonymous, isSelected, topStatus) stay as Strings, so they are
 * compared as text.
 */
package cn.ixnenia.bean.forum.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of ForumDetailRsp: one post with its counts. The counts are numbers here, unlike the list
 * rows of ForumListNewBean.
 */
public class ForumDetailBean implements Serializable {

    private String postId;
    private String postType;
    private String title;
    private String content;
    /**
     * Picture URLs for the post. The field is null until it is set, so check it before reading its
     * size.
     */
    private List<String> picList;
    private String userId;
    private String userType;
    /**
     * The class holds both nickName and userNickName. Nothing in it relates the two, so check
     * which one a screen reads before changing either.
     */
    private String nickName;
    private String userNickName;
    private String iconUrl;
    private String communityName;
    /**
     * A String, unlike ForumCommentListBean's long createTime.
     */
    private String createTime;
    /**
     * An int that starts at 0, so a count the payload leaves out reads the same as a real zero.
     */
    private int likesNumber;
    private int commentNumber;
    /**
     * The beans amounts for likes and for comments are kept apart here. ForumListNewBean holds a
     * single totalBeansAmount instead.
     */
    private int likesBeansAmount;
    private int commentBeansAmount;
    /**
     * The flags are Strings, not booleans, so their values have to be compared with equals on the
     * exact text the server sends.
     */
    private String isDoLikes;
    private String isAnonymous;
    private String isSelected;
    /**
     * The server's pin status, kept as text. It has no boolean counterpart in this class.
     */
    private String topStatus;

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

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public int getLikesNumber() {
        return likesNumber;
    }

    public void setLikesNumber(int likesNumber) {
        this.likesNumber = likesNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public int getLikesBeansAmount() {
        return likesBeansAmount;
    }

    public void setLikesBeansAmount(int likesBeansAmount) {
        this.likesBeansAmount = likesBeansAmount;
    }

    public int getCommentBeansAmount() {
        return commentBeansAmount;
    }

    public void setCommentBeansAmount(int commentBeansAmount) {
        this.commentBeansAmount = commentBeansAmount;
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

}
