/*
 * Response wrapper whose data field holds a list of DoorInforBean entries, returned and stored by
 * reference.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class DoorInforResp implements Serializable {
    private ArrayList<DoorInforBean> data;

    public ArrayList<DoorInforBean> getData() {
        return data;
    }

    public void setData(ArrayList<DoorInforBean> data) {
        this.data = data;
    }
}
