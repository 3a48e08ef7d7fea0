/*
 * Serializable request carrying one propertyOrderNumber string through a getter and setter. It
 * stays null until set.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class PropertyAccountingReq implements Serializable {
    private String propertyOrderNumber;

    public String getPropertyOrderNumber() {
        return propertyOrderNumber;
    }

    public void setPropertyOrderNumber(String propertyOrderNumber) {
        this.propertyOrderNumber = propertyOrderNumber;
    }

}
