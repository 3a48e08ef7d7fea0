package cn.ixnenia.Redesign.Function.PhoneRecharge.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One section of the phone book: the group key (first letter, or "我的家人") and its contacts.
 */
public class ContactListModel implements Serializable {

    private String type;

    private ArrayList<ContactBean> list = new ArrayList<ContactBean>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<ContactBean> getList() {
        return list;
    }

    public void addContactModel(ContactBean contactBean) {
        list.add(contactBean);
    }
}
