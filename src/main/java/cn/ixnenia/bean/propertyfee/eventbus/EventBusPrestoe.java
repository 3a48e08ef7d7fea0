/*
 * Carries a house id and an update flag, which start as null and false, and has no behaviour
 * beyond its accessors.
 */
package cn.ixnenia.bean.propertyfee.eventbus;

public class EventBusPrestoe {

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
