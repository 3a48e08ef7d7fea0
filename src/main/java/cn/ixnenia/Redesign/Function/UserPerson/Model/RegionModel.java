/*
 * Serializable region record with an int area id, two names and two support values. areaId
 * defaults to 0 when not set.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class RegionModel implements Serializable {

    /**
     * 小区Id
     */
    private int areaId;

    /**
     * 小区名称
     */
    private String areaName;

    private String cityName;

    /**
     * supportFast and supportProperty are text rather than boolean, so callers compare string
     * values; null means the value was never set.
     */
    private String supportFast;

    private String supportProperty;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSupportFast() {
        return supportFast;
    }

    public void setSupportFast(String supportFast) {
        this.supportFast = supportFast;
    }

    public String getSupportProperty() {
        return supportProperty;
    }

    public void setSupportProperty(String supportProperty) {
        this.supportProperty = supportProperty;
    }
}
