/*
 * Data for one row of the home life feed. It implements MultiItemEntity so a multi-type adapter
 * from BaseRecyclerViewAdapterHelper can choose a layout from getItemType. Square-topic fields and
 * forumListNewBean sit side by side in one class, and the row type decides which ones get filled;
 * the others keep their defaults of null, 0 or false. Serializable writes the whole row, which
 * also requires ForumListNewBean to be serializable.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the home life feed: a square topic (item types 1-3, mapped from SquareQuareTopic by
 * SquareCommonHandler) or a forum post (type 4, forumListNewBean).
 */
public class HomeLifeTopicItem implements MultiItemEntity, Serializable {

    /**
     * getItemType reports only this value, so it must be set before the item reaches the adapter;
     * otherwise the row gets type 0.
     */
    private int itemType;
    private String sourceType;
    /**
     * These two flags are independent, and nothing here stops both from being true at once.
     */
    private boolean topicTitle;
    private boolean forumTitle;
    private String activityId;
    /**
     * The list is shared by reference, so changing the returned list changes this item.
     */
    private List<String> picList;
    /**
     * type is a string and typeid an int; they are separate values, and nothing here keeps them
     * consistent.
     */
    private String type;
    private int typeid;
    /**
     * createTime and updateTime are raw long values, stored and returned without any conversion.
     */
    private long createTime;
    /**
     * fakeReadNumber and readNumber are separate strings; this class does not decide which one a
     * view shows.
     */
    private String fakeReadNumber;
    private boolean attention;
    private String readNumber;
    private String title;
    private String content;
    private long updateTime;
    private String postNumber;
    private String tag;
    private String userName;
    private String iconUrl;
    /**
     * Holds the forum-post payload; for topic rows it stays null unless set.
     */
    private ForumListNewBean forumListNewBean;

    /**
     * The adapter asks for this value for each row, and it must match a type registered with that
     * adapter.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(boolean topicTitle) {
        this.topicTitle = topicTitle;
    }

    public boolean isForumTitle() {
        return forumTitle;
    }

    public void setForumTitle(boolean forumTitle) {
        this.forumTitle = forumTitle;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFakeReadNumber() {
        return fakeReadNumber;
    }

    public void setFakeReadNumber(String fakeReadNumber) {
        this.fakeReadNumber = fakeReadNumber;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ForumListNewBean getForumListNewBean() {
        return forumListNewBean;
    }

    public void setForumListNewBean(ForumListNewBean forumListNewBean) {
        this.forumListNewBean = forumListNewBean;
    }

}
