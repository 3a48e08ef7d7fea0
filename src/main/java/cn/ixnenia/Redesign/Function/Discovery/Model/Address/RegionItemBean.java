/*
 * Describes one region entry by id, name, type and isEnd. The type field is named regionType here
 * rather than type as in Region, so the two classes are not interchangeable field for field.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

import java.io.Serializable;

public class RegionItemBean implements Serializable {

    private String regionId;
    private String name;
    private String regionType;
    /**
     * isEnd is a String, not a boolean, so any test on it compares text.
     */
    private String isEnd;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }
}
