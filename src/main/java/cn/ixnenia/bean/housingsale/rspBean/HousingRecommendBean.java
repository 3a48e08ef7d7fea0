package cn.ixnenia.bean.housingsale.rspBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 首页推荐房源
 */
public class HousingRecommendBean implements Serializable {
    private String id;
    private String businessType;//RENTING:出租 SELL:出售
    private String title;
    private String image;//封面图
    private String money;
    private String unit;//价格单位
    private String area;//面积
    private List<String> tags;//标签

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
