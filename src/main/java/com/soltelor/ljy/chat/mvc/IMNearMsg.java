/*
 * Holds one row of the IMNearMsg table: a user id, a related id, a reference to one IMMsg, an
 * unread count, and creation time, business content and description as plain strings. It is plain
 * data with getters and setters and has no logic.
 */
package com.soltelor.ljy.chat.mvc;

import com.soltelor.ljy.frame.db.annotation.Foreign;
import com.soltelor.ljy.frame.db.annotation.Id;
import com.soltelor.ljy.frame.db.annotation.Table;

/**
 * 最后一条消息bean
 */
@Table(name = "IMNearMsg")
public class IMNearMsg {
    /**
     * Primary key; a new instance starts at 0 until a value is set.
     */
    @Id
    private int id;//主键
    private String userId;//用户id
    private String relatedId;//相关id
    @Foreign(column = "relatedMsg", foreign = "clientId")
    private IMMsg relatedMsg;//关联消息
    private int unreadCount;//未读消息数
    /**
     * Kept as a string; this class sets no format for it.
     */
    private String creatime;
    private String businessContent;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public String getCreatime() {
        return creatime;
    }

    public void setCreatime(String creatime) {
        this.creatime = creatime;
    }

    public IMMsg getRelatedMsg() {
        return relatedMsg;
    }

    public void setRelatedMsg(IMMsg relatedMsg) {
        this.relatedMsg = relatedMsg;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
