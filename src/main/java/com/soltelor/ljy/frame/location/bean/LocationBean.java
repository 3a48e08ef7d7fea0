/*
 * Serializable holder for one location result: latitude and longitude as doubles, plus area code,
 * city name, city code and point-of-interest name as strings, each with a plain getter and setter.
 */
package com.soltelor.ljy.frame.location.bean;

import java.io.Serializable;

/**
 * 定位结果
 */
public class LocationBean implements Serializable {

    /**
     * Primitive coordinates default to 0, so an unset result reads as 0,0 rather than null.
     */
    private double geoLat;//纬度
    private double geoLng;//经度
    /**
     * String fields stay null until set.
     */
    private String adCode;//区域编码
    private String cityName;//城市名称
    private String cityCode;//城市编码
    private String poiName;//兴趣点名称

    public double getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(double geoLat) {
        this.geoLat = geoLat;
    }

    public double getGeoLng() {
        return geoLng;
    }

    public void setGeoLng(double geoLng) {
        this.geoLng = geoLng;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
