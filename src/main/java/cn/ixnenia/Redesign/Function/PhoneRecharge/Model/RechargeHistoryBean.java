package cn.ixnenia.Redesign.Function.PhoneRecharge.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recharge history of one logged-in user: the user's phone and the numbers recharged, newest
 * first. Stored serialized by SharedPreferencesUtil.setRechargeHistory.
 */
public class RechargeHistoryBean implements Serializable {

    private String phone;

    private ArrayList<ContactBean> list;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ArrayList<ContactBean> getList() {
        return list;
    }

    public void setList(ArrayList<ContactBean> list) {
        this.list = list;
    }
}
