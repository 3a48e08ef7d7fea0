/*
 * Serializable wrapper for one OrderTime value in data, null until setData is called.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class OrderTimeInfo implements Serializable {

    private OrderTime data;

    public OrderTime getData() {
        return data;
    }

    public void setData(OrderTime data) {
        this.data = data;
    }


}
