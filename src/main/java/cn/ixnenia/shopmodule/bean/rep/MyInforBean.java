/*
 * Holds one user's summary: three order counters, an error message, and string identifiers and
 * status, all behind plain accessors.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class MyInforBean implements Serializable {

    private String errorMsg;
    /**
     * The three counters are int, so a missing value reads as 0 rather than null.
     */
    private int orderSentNum;
    private int orderWaitPayNum;
    private int orderWaitSendNum;
    private String storeId;//: 推荐码
    /**
     * Since this is a String, the zero check must compare against the text "0", not a number.
     */
    private String addressId;//: 默认收获地址id, 如果为0 则未填写地址
    /**
     * The codes are stored as text, so compare them with equals on strings such as "2", not with
     * ==.
     */
    private String storeOpenStatus;//: 门店开启状态,0:未申请,1:申请中,2:已开通,3:重新申请

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getOrderSentNum() {
        return orderSentNum;
    }

    public void setOrderSentNum(int orderSentNum) {
        this.orderSentNum = orderSentNum;
    }

    public int getOrderWaitPayNum() {
        return orderWaitPayNum;
    }

    public void setOrderWaitPayNum(int orderWaitPayNum) {
        this.orderWaitPayNum = orderWaitPayNum;
    }

    public int getOrderWaitSendNum() {
        return orderWaitSendNum;
    }

    public void setOrderWaitSendNum(int orderWaitSendNum) {
        this.orderWaitSendNum = orderWaitSendNum;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getStoreOpenStatus() {
        return storeOpenStatus;
    }

    public void setStoreOpenStatus(String storeOpenStatus) {
        this.storeOpenStatus = storeOpenStatus;
    }
}
