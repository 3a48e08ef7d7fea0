/*
 * Mutable holder for two strings, triggerMethod and openDoorAreaId; both start null and are set
 * through the setters or directly by code in the same package.
 */
package cn.ixnenia.bean.redpackage.rxbus;

public class EventAward {

    String triggerMethod;

    String openDoorAreaId;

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
