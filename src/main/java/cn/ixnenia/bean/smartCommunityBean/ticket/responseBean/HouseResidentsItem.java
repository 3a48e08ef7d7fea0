/*
 * One resident's name and phone as plain strings with accessors. The phone is stored as given,
 * with no format check.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

/**
 * 房屋住户
 */
public class HouseResidentsItem implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
