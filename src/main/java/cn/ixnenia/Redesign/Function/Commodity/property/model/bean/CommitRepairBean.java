/*
 * Collects the fields of a repair or complaint submission in one serializable object:
 * classification, business type, community, house, free text, an optional visit time and a list of
 * image strings.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交报修/投诉的请求
 */
public class CommitRepairBean implements Serializable {
    private long classifyId;
    private String businessType;
    private long communityId;
    private String content;
    /**
     * Boxed Long rather than long, so null can mean no visit time was chosen; unboxing a null here
     * into a long throws NullPointerException.
     */
    private Long visitTime;
    private long houseId;
    /**
     * The setter stores the caller's list itself, so later changes to that list show up in this
     * bean.
     */
    private ArrayList<String> images;

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(Long visitTime) {
        this.visitTime = visitTime;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
