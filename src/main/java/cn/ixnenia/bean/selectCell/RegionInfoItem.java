/*
 * Describes one region entry by id, name, pinyin name and city code. name is public and is the
 * only field a constructor sets.
 */
package cn.ixnenia.bean.selectCell;

import java.io.Serializable;

/**
 * 一个城市，或城市列表中的分组标题（只有 name，即分组的首字母）
 */
public class RegionInfoItem implements Serializable {

    private int regionId;
    public String name;
    private String pinYinName;
    private String cityCode;

    public RegionInfoItem() {
    }

    /**
     * Sets only name, so regionId stays 0 and pinYinName and cityCode stay null.
     */
    public RegionInfoItem(String name) {
        this.name = name;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinYinName() {
        return pinYinName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
