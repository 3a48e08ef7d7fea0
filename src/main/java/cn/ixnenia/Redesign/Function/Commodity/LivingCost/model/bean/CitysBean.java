/*
 * One city where bills can be paid, with an area value, a display name and a pinyin string. It is
 * Serializable, so SelectCostCityActivity can pass whole lists and single choices through Intent
 * extras.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;

/**
 * 可缴费的城市
 */
public class CitysBean implements Serializable {
    private String area;
    private String areaName;
    private String pinyin;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
