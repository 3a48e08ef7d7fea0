/*
 * Holds one house a user can pick: its int id, its address text and a local click flag, with plain
 * getters and setters and no checks.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 报修时可选的房屋
 */
public class HouseListBean implements Serializable {
    private int id;
    private String houseAddress;
    /**
     * click starts false and only setClick changes it. The id and the address stay as they were
     * set.
     */
    private boolean click;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
