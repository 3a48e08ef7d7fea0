/*
 * Carries a house id, a money value and an update flag, with references starting null and update
 * starting false until set.
 */
package cn.ixnenia.bean.propertyfee.eventbus;

public class EventBusChooseBill {

    private String houseId;
    /**
     * Kept as a String, so no rounding or parsing happens here.
     */
    private String money;
    private boolean update;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
