/*
 * Groups the house attributes of a publish request: one decoration entry and a list of equipment
 * entries. Like its parent request, it has only setters.
 */
package cn.ixnenia.bean.housingsale.reqBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 发布房源-房屋属性
 */
public class HsInfoPropertiesBean implements Serializable {
    private HsPropertieDecortionBean decoration;
    private List<HsPropertieEquipmentListBean> equipmentList;

    public void setDecoration(HsPropertieDecortionBean decoration) {
        this.decoration = decoration;
    }

    public void setEquipmentList(List<HsPropertieEquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }
}
