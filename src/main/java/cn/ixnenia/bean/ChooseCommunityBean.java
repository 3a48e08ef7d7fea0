/*
 * Groups the communities of one city: the city code and name plus a list of Areas, a type from
 * this same package since it is used without an import. Setters replace values, and setCommunity
 * stores the given list itself rather than a copy.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择小区：城市及其下的小区
 */
public class ChooseCommunityBean implements Serializable {

    private String cityCode; //城市编码

    private String cityName; //城市名称

    private List<Areas> community; //小区列表

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Areas> getCommunity() {
        return community;
    }

    public void setCommunity(List<Areas> community) {
        this.community = community;
    }
}
