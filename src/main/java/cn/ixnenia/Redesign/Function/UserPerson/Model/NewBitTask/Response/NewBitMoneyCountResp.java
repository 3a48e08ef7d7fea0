/*
 * Serializable payload of drawable and already drawn amounts plus activity and phone description
 * text, reached through NewBitMoneyCountNewResp.getData.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import java.io.Serializable;

public class NewBitMoneyCountResp implements Serializable {
    /**
     * Amounts are held as String, so any arithmetic needs parsing first, and the shown format is
     * whatever the setter was given.
     */
    private String canDrawAmount;
    private String drewAmount;
    private String activityDescriptions;
    private String  phoneDes;

    public String getPhoneDes() {
        return phoneDes;
    }

    public void setPhoneDes(String phoneDes) {
        this.phoneDes = phoneDes;
    }

    public String getActivityDescriptions() {
        return activityDescriptions;
    }

    public void setActivityDescriptions(String activityDescriptions) {
        this.activityDescriptions = activityDescriptions;
    }

    public String getDrewAmount() {
        return drewAmount;
    }

    public void setDrewAmount(String drewAmount) {
        this.drewAmount = drewAmount;
    }

    public String getCanDrawAmount() {
        return canDrawAmount;
    }

    public void setCanDrawAmount(String canDrawAmount) {
        this.canDrawAmount = canDrawAmount;
    }
}
