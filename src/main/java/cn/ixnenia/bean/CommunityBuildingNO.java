/*
 * Pairs a full area name with a string array naming the building, unit and room, and can be
 * serialized.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 *CommunityBuildingNO: 房间 楼栋 单元信息表单
 * 
 */
public class CommunityBuildingNO implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String longAreaName;
    /**
     * The array is stored and returned by reference, so changes made through the getter or by the
     * setter's caller show up in the bean.
     */
    private String[] floorAndUnitName; // 楼栋编号 单元名称 房间编号

    
    
    public String getLongAreaName()
    {
        return longAreaName;
    }

    public void setLongAreaName(String longAreaName)
    {
        this.longAreaName = longAreaName;
    }

    public String[] getFloorAndUnitName()
    {
        return floorAndUnitName;
    }

    public void setFloorAndUnitName(String[] floorAndUnitName)
    {
        this.floorAndUnitName = floorAndUnitName;
    }
    
    
}
