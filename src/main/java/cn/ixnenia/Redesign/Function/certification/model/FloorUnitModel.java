/*
 * Holds one building unit with its number, the rooms it contains, its floor details and an enabled
 * status. toString prints every field.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;

import java.util.List;

public class FloorUnitModel {

    public int id;
    public String floorId;
    public String unitNo;
    public List<RoomModel> houseList;
    public FloorInfoBean floorInfo;
    public String enabledStatus;

    @Override
    public String toString() {
        // houseList and floorInfo are printed through their own toString, so each RoomModel entry
        // shows its four fields.
        return "FloorUnitModel{" +
                "id=" + id +
                ", floorId='" + floorId + '\'' +
                ", unitNo='" + unitNo + '\'' +
                ", houseList=" + houseList +
                ", floorInfo=" + floorInfo +
                ", enabledStatus='" + enabledStatus + '\'' +
                '}';
    }
}
