/*
 * Holds the single area id sent with a life index query, set and read through its accessors.
 */
package cn.ixnenia.bean.weather;

import java.io.Serializable;

/**
 * 生活指数查询
 */
public class HttpQueryLifeIndexesRsqBean implements Serializable {
    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
