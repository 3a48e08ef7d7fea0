/*
 * Holds a community's record sheet: its name, key dates, picture, and the property company's
 * address and phone numbers. Each is a String with a plain getter and a setter that replaces the
 * stored value. Nothing is parsed or checked here, so dates and phone numbers keep exactly the
 * text they were given, and any field never set is null. Being Serializable, a whole record can be
 * passed on as one object.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 小区档案
 */
public class CommunityArchives implements Serializable {
    private String areaName;//小区名称
    /**
     * Both times are text, so ordering them needs a parse first. String order matches date order
     * only when both values use the same zero-padded format.
     */
    private String openedTime;//开盘时间
    private String occupancyTime;//入住时间
    private String image;//小区图片
    private String companyName;//物业公司
    private String address;//物业地址
    /**
     * The three phone numbers are independent, so any one of them can be null while the others are
     * set.
     */
    private String propertyPhone;//物业电话
    private String sparePhone;//备用电话
    private String complaintsPhone;//投诉电话

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOpenedTime() {
        return openedTime;
    }

    public void setOpenedTime(String openedTime) {
        this.openedTime = openedTime;
    }

    public String getOccupancyTime() {
        return occupancyTime;
    }

    public void setOccupancyTime(String occupancyTime) {
        this.occupancyTime = occupancyTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }

    public String getSparePhone() {
        return sparePhone;
    }

    public void setSparePhone(String sparePhone) {
        this.sparePhone = sparePhone;
    }

    public String getComplaintsPhone() {
        return complaintsPhone;
    }

    public void setComplaintsPhone(String complaintsPhone) {
        this.complaintsPhone = complaintsPhone;
    }
}
