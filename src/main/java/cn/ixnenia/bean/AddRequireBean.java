/*
 * Collects a complaint submission through setters only, with no getters, so its values leave the
 * object only through its private fields, for example by Java serialization, since it is
 * Serializable.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交投诉
 */
public class AddRequireBean implements Serializable {
    /**
     * Int ids that are never set stay 0, and the String and list fields stay null.
     */
    private int classifyId;
    private int businessTypeId;
    private int userId;
    private int areaId;
    private int houseId;
    private String customerName;
    private String content;
    private String visitTime;
    private List<String> images;

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setBusinessTypeId(int businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
