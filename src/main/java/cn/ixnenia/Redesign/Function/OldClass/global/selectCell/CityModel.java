/*
 * Serializable holder for one chosen city's id and name. Being Serializable lets it travel in
 * Intent extras or a Bundle.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import java.io.Serializable;

/**
 * 选中的城市：城市ID和名称
 */
public class CityModel implements Serializable {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
