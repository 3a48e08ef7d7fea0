/*
 * Serializable holder for one status step: a description, an order number, a time string and an
 * int image value. The time is kept as text, so ordering steps requires the caller to parse it.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class ComplaintsrRepairDealStatusModel implements Serializable {

    private String statusDesc;
    private String orderNumber;
    private String time;
    /**
     * img is an int rather than a URL string, and it defaults to 0 when never set.
     */
    private int img;

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
