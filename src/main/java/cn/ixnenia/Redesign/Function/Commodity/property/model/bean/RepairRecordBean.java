/*
 * Describes one repair or complaint record: identifiers, classification name and icon URL,
 * creation and visit times, content, address, processing state, a star rating and image strings.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报修/投诉记录
 */
public class RepairRecordBean implements Serializable {
    /**
     * An int id beside a long work order number; the two are independent and neither is derived
     * from the other here.
     */
    private int id;
    private long workOrderNo;
    private String classifyName;
    private String classifyIconUrl;
    /**
     * Both times are plain strings, so sorting by them compares characters, which follows time
     * order only if every value uses the same fixed-width format.
     */
    private String createTime;
    private String content;
    private String address;
    private String visitTime;
    /**
     * Stored as text exactly as set; this class maps it to no named states.
     */
    private String proState;
    /**
     * Defaults to 0 when never set; the setter accepts any int without a range check.
     */
    private int satisfactionStarLevel;
    /**
     * Null until set; setter and getter share the caller's list.
     */
    private ArrayList<String> imageList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(long workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyIconUrl() {
        return classifyIconUrl;
    }

    public void setClassifyIconUrl(String classifyIconUrl) {
        this.classifyIconUrl = classifyIconUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getProState() {
        return proState;
    }

    public void setProState(String proState) {
        this.proState = proState;
    }

    public int getSatisfactionStarLevel() {
        return satisfactionStarLevel;
    }

    public void setSatisfactionStarLevel(int satisfactionStarLevel) {
        this.satisfactionStarLevel = satisfactionStarLevel;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }
}
