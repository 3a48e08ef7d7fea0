/*
 * Response wrapper whose data field holds the list of property contacts; the list is null until
 * set.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactRspModel implements Serializable {
    private ArrayList<ContactModel> data;

    public ArrayList<ContactModel> getData() {
        return data;
    }

    public void setData(ArrayList<ContactModel> data) {
        this.data = data;
    }
}
