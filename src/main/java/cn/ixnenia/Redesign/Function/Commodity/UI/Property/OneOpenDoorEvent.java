/*
 * Carries the two strings describing one door opening: the key type that triggered it and the
 * house area id that the key belongs to, both set and read through plain accessors.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

/**
 * 开启一把钥匙门事件
 */

public class OneOpenDoorEvent {
    private String triggerMethod;//开门钥匙类型
    private String openDoorAreaId;//开门钥匙房屋id

    public String getTriggerMethod() {
        return triggerMethod;
    }

    public void setTriggerMethod(String triggerMethod) {
        this.triggerMethod = triggerMethod;
    }

    public String getOpenDoorAreaId() {
        return openDoorAreaId;
    }

    public void setOpenDoorAreaId(String openDoorAreaId) {
        this.openDoorAreaId = openDoorAreaId;
    }
}
