/*
 * Carries a house id, a charging mode and an update flag. chargingMode is free text with no check
 * against any fixed set of values, and every field can be changed after construction.
 */
package cn.ixnenia.bean.propertyfee.eventbus;

public class EventChooseMoney {

    private String houseId;
    private String chargingMode;
    private boolean update;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(String chargingMode) {
        this.chargingMode = chargingMode;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
