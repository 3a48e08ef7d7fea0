/*
 * Request data for triggering a red packet: a community external id and a trigger method string.
 * TriggerRedPackageType holds string constants for the method, though the setter accepts any text.
 */
package cn.ixnenia.bean.redPacket.requestBean;

public class TriggerRedPackageRsq {

    private String communityExtId;

    private String triggerMethod;

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getTriggerMethod() {
        return triggerMethod;
    }

    public void setTriggerMethod(String triggerMethod) {
        this.triggerMethod = triggerMethod;
    }
}
