/*
 * Holds a single order number string, null until its setter runs; the class has no other state.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

public class creatPropertyRespBean implements Serializable {
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
