/*
 * Builds the request body for publishing a housing listing. Only setters are declared, so code
 * holding this object cannot read its values back through it. Listing details go in nested
 * objects: houseInfoProperties holds an HsInfoPropertiesBean, which in turn holds one
 * HsPropertieDecortionBean and a list of HsPropertieEquipmentListBean.
 */
package cn.ixnenia.bean.housingsale.reqBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 发布房源
 */
public class HouseSaveBeanReq implements Serializable {
    private String houseId;
    private String businessType;//RENTING:出租 SELL:出售
    /**
     * Price kept as text, not a number.
     */
    private String money;
    private String houseDesc;
    private String contacts;//联系人
    private String contactsPhone;
    /**
     * A list of strings. It is null unless setImages is called, so the caller decides whether an
     * empty list or null is sent.
     */
    private List<String> images;
    private HsInfoPropertiesBean houseInfoProperties;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setHouseInfoProperties(HsInfoPropertiesBean houseInfoProperties) {
        this.houseInfoProperties = houseInfoProperties;
    }
}
