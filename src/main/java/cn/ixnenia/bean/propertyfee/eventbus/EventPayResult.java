/*
 * Holds a house id and an update flag, starting at null and false, which are set and read through
 * its accessors.
 */
package cn.ixnenia.bean.propertyfee.eventbus;

public class EventPayResult {

    private String houseId;
    private boolean update;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
