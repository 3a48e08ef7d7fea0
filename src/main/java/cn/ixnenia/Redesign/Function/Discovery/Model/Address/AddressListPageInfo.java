/*
 * Holds one page of address results: a total count and the AddressListBean entries on that page,
 * both set and read through plain accessors, with no check that the count matches the list size.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressListPageInfo implements Serializable {

    private int total;
    private ArrayList<AddressListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<AddressListBean> getList() {
        return list;
    }

    public void setList(ArrayList<AddressListBean> list) {
        this.list = list;
    }
}
