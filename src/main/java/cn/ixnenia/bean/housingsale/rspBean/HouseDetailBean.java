/*
 * Holds everything a housing detail screen shows: listing type, text, price, layout facts, images,
 * contact phones, attribute group and nearby listings. Every scalar is a String, including money
 * and structureArea, so any sort or calculation has to parse them first. Nearby listings reuse
 * HdHouseListItemsBean, the same card type the list screens extend.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 房源详情
 */
public class HouseDetailBean implements Serializable {
    private String businessType;//RENTING:出租 SELL:出售
    private String title;
    /**
     * Rich text, so it is rendered as formatted content and not shown as plain text.
     */
    private String desc;//描述(富文本)
    private String money;
    private String houseLayout;//户型
    private String houseType;//建筑类型
    private String orientations;//朝向
    /**
     * Area kept as text.
     */
    private String structureArea;//建筑面积
    private List<String> images;
    /**
     * A list, so there may be several numbers or none. It is null until set.
     */
    private List<String> communityContactsPhone;//咨询电话
    private HdHouseInfoPropertiesBean houseInfoProperties;
    /**
     * Uses the base card type with no extra fields.
     */
    private List<HdHouseListItemsBean> houseListItems;//周边房源

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getHouseLayout() {
        return houseLayout;
    }

    public void setHouseLayout(String houseLayout) {
        this.houseLayout = houseLayout;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getOrientations() {
        return orientations;
    }

    public void setOrientations(String orientations) {
        this.orientations = orientations;
    }

    public String getStructureArea() {
        return structureArea;
    }

    public void setStructureArea(String structureArea) {
        this.structureArea = structureArea;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getCommunityContactsPhone() {
        return communityContactsPhone;
    }

    public void setCommunityContactsPhone(List<String> communityContactsPhone) {
        this.communityContactsPhone = communityContactsPhone;
    }

    public HdHouseInfoPropertiesBean getHouseInfoProperties() {
        return houseInfoProperties;
    }

    public void setHouseInfoProperties(HdHouseInfoPropertiesBean houseInfoProperties) {
        this.houseInfoProperties = houseInfoProperties;
    }

    public List<HdHouseListItemsBean> getHouseListItems() {
        return houseListItems;
    }

    public void setHouseListItems(List<HdHouseListItemsBean> houseListItems) {
        this.houseListItems = houseListItems;
    }
}
