/*
 * Holds the single area id sent with a car restriction query, set and read through its accessors.
 */
package cn.ixnenia.bean.weather;

import java.io.Serializable;

/**
 * 限行查询
 */
public class HttpQueryCarLimitsRsqBean implements Serializable {
    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
