/*
 * Holds the single area id sent with a weekly weather query, set and read through its accessors.
 */
package cn.ixnenia.bean.weather;

import java.io.Serializable;

/**
 * 一周天气查询
 */
public class HttpQueryDailyWeatherInfoRsqBean implements Serializable {
    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
