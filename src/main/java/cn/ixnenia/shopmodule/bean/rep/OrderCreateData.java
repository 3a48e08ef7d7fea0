/*
 * A serializable wrapper for a list of order number strings; the list is null until set and is
 * stored by reference.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.List;

public class OrderCreateData implements Serializable {

    private List<String> orderNoList;

    public List<String> getOrderNoList() {
        return orderNoList;
    }

    public void setOrderNoList(List<String> orderNoList) {
        this.orderNoList = orderNoList;
    }
}
