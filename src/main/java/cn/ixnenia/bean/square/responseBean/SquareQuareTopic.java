/*
 * Flat data holder for one topic entry, shared by the list, detail, interest and category-topic
 * responses. Most values, including counts and flags such as readNumber, postNumber,
 * attentionNumber and isTop, are kept as Strings and are never parsed or checked here. createTime
 * and updateTime are primitive longs, so they read as 0 when never set, while every reference
 * field reads as null. Nested content hangs off list as SquareQuareTopicItem objects and off
 * picList as plain strings. Only the fields declared up to updateTime appear in toString.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

public class SquareQuareTopic implements Serializable {

    private String activityId;
    private String cityRegionId;
    private String content;
    private String coverImgType;
    /**
     * This is a primitive long, so an unset value reads as 0 rather than null, and callers cannot
     * tell "missing" from zero.
     */
    private long createTime;
    private String enableStatus;
    /**
     * This is held separately from readNumber, and both are Strings. Any arithmetic or comparison
     * on them needs the caller to parse them first.
     */
    private String fakeReadNumber;
    private String isLocalSee;
    /**
     * This is a String, not a boolean, so callers compare its text. Nothing here maps it to true
     * or false.
     */
    private String isTop;
    private String postNumber;
    private String provinceRegionId;
    private String readNumber;
    private String shareImgUrl;
    private String summary;
    private String tag;
    private String title;
    private String type;
    private String typeId;
    private long updateTime;
    private String iconUrl;// collectIcon|卖家头像
    /**
     * For these two booleans the getters reuse the field names, isTopicTitle and isForumTitle,
     * while the setters are setTopicTitle and setForumTitle. Under JavaBeans naming, the property
     * names are therefore topicTitle and forumTitle.
     */
    private boolean isTopicTitle;
    private boolean isForumTitle;
    private String coverImgUrl;//  封面图
    private String attentionNumber;//关注人数
    private String userName;//用户昵称
    /**
     * This defaults to null, not an empty list.
     */
    private List<String> picList;// 第一个的图片
    /**
     * This is a primitive boolean, so it reads as false until set.
     */
    private boolean attention;// 是否关注了对应的话题
    private String dataStatus;//0：早期数据，1：新数据
    /**
     * These are nested entries of type SquareQuareTopicItem. The field is null until setList is
     * called. Serializing this object succeeds only if the list implementation it holds is
     * serializable.
     */
    private List<SquareQuareTopicItem> list;
    private String sourceType; //0 话题 1 活动 2电梯资讯 3物业服务

    /**
     * The codes listed on the field are only documented there. This accessor returns whatever
     * String was set, without validating it.
     */
    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }


    /**
     * The getter name matches the field, so the JavaBeans property is topicTitle and not
     * isTopicTitle.
     */
    public boolean isTopicTitle() {
        return isTopicTitle;
    }

    public void setTopicTitle(boolean topicTitle) {
        isTopicTitle = topicTitle;
    }

    /**
     * As with isTopicTitle, the JavaBeans property exposed here is forumTitle.
     */
    public boolean isForumTitle() {
        return isForumTitle;
    }

    public void setForumTitle(boolean forumTitle) {
        isForumTitle = forumTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAttentionNumber() {
        return attentionNumber;
    }

    public void setAttentionNumber(String attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public List<SquareQuareTopicItem> getList() {
        return list;
    }

    public void setList(List<SquareQuareTopicItem> list) {
        this.list = list;
    }

    /**
     * This returns false both when the flag was explicitly set to false and when it was never set.
     */
    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /**
     * This returns the stored reference itself, so changes made through it alter this object's
     * list.
     */
    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCityRegionId() {
        return cityRegionId;
    }

    public void setCityRegionId(String cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverImgType() {
        return coverImgType;
    }

    public void setCoverImgType(String coverImgType) {
        this.coverImgType = coverImgType;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getFakeReadNumber() {
        return fakeReadNumber;
    }

    public void setFakeReadNumber(String fakeReadNumber) {
        this.fakeReadNumber = fakeReadNumber;
    }

    /**
     * The getter keeps the "is" prefix because the field is a String. That gives a property named
     * isLocalSee, unlike the boolean properties above.
     */
    public String getIsLocalSee() {
        return isLocalSee;
    }

    public void setIsLocalSee(String isLocalSee) {
        this.isLocalSee = isLocalSee;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    public String getProvinceRegionId() {
        return provinceRegionId;
    }

    public void setProvinceRegionId(String provinceRegionId) {
        this.provinceRegionId = provinceRegionId;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * This is a raw long; this class applies no unit or time zone to it.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Strings are quoted and the two longs are not. The fields from iconUrl through sourceType,
     * including picList and list, are left out of this output.
     */
    @Override
    public String toString() {
        return "SquareQuareTopic{" +
                "activityId='" + activityId + '\'' +
                ", cityRegionId='" + cityRegionId + '\'' +
                ", content='" + content + '\'' +
                ", coverImgType='" + coverImgType + '\'' +
                ", createTime=" + createTime +
                ", enableStatus='" + enableStatus + '\'' +
                ", fakeReadNumber='" + fakeReadNumber + '\'' +
                ", isLocalSee='" + isLocalSee + '\'' +
                ", isTop='" + isTop + '\'' +
                ", postNumber='" + postNumber + '\'' +
                ", provinceRegionId='" + provinceRegionId + '\'' +
                ", readNumber='" + readNumber + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", summary='" + summary + '\'' +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", typeId='" + typeId + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
