/*
 * A read-only pair of name and cityCode strings, the same two values that RegionInfoItem also
 * carries for a city.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 城市分组中的一个城市
 */
public class CityGroupItem implements Serializable {

    private String name;
    private String cityCode;

    public String getName() {
        return name;
    }

    public String getCityCode() {
        return cityCode;
    }
}
