/*
 * Carries the fields of a repair submission. The caller fills it through the setters and reads it
 * back through the getters, and each setter simply replaces the stored value. Being Serializable,
 * it can be passed whole between components as one object.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交报修的请求
 */
public class AddRepairReq implements Serializable {
    /**
     * The four int ids default to 0 when their setters are never called, so 0 cannot be told apart
     * from an id that was not set.
     */
    private int communityId;
    private int userId;
    private int houseId;
    private int typeId;
    private String content;
    private String visitTime;
    /**
     * setImageList keeps the list it is given, not a copy, so later changes to that list show
     * through getImageList.
     */
    private ArrayList<String> imageList;

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }
}
