/*
 * Holds one nearby merchant: names, cover image, address, contact numbers and a comma-joined label
 * string, each with a getter and a setter that replaces the stored value. It implements
 * Serializable, so a merchant can be passed on as one object.
 */
package cn.ixnenia.bean.Community;

import java.io.Serializable;

/**
 * 周边商家
 */
public class CommodityBean implements Serializable {

    private String id;
    private String name;
    private String shortName;
    private String coverImageUrl;
    /**
     * Splitting with labels.split(",") turns "a,b" into two labels. An empty string gives one
     * empty element, and null throws NullPointerException.
     */
    private String labels;//标签，多个以逗号分隔
    private String address;
    /**
     * serviceTel and servicePhone are separate fields, and either may be null when not filled.
     */
    private String serviceTel;
    private String servicePhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
