/*
 * Pairs a house id with an update flag; both are plain mutable fields, null and false until their
 * setters run.
 */
package cn.ixnenia.bean.propertyfee.eventbus;

public class EventChooseCurrentFragment {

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
