/*
 * Serializable record of pick-up payment choices: cashier channel, trade number, self-pickup flag,
 * address and order request id. IMPayDirector looks it up in FileCache under the order request id
 * plus this class name. Its presence alone switches the order to PICK_UP_PAY, and the record is
 * then handed to the detail flow.
 */
package com.soltelor.ljy.chat.mvc.pay;

import com.soltelor.ljy.chat.bean.HttpAddressRspBean;
import com.soltelor.ljy.chat.bean.pay.CashierChannelData;

import java.io.Serializable;

public class IMPayPickUpCacheData implements Serializable{
    private CashierChannelData cashierChannelData;
    private String tradeNo;
    /**
     * Held as a String; no values for it are set or checked here.
     */
    private String isSelfpick; //是否选择自取
    private HttpAddressRspBean.Address address;
    private String orderRequestId;

    public String getOrderRequestId() {
        return orderRequestId;
    }

    public void setOrderRequestId(String orderRequestId) {
        this.orderRequestId = orderRequestId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public CashierChannelData getCashierChannelData() {
        return cashierChannelData;
    }

    public void setCashierChannelData(CashierChannelData cashierChannelData) {
        this.cashierChannelData = cashierChannelData;
    }

    public String getIsSelfpick() {
        return isSelfpick;
    }

    public void setIsSelfpick(String isSelfpick) {
        this.isSelfpick = isSelfpick;
    }

    public HttpAddressRspBean.Address getAddress() {
        return address;
    }

    public void setAddress(HttpAddressRspBean.Address address) {
        this.address = address;
    }
}
