/*
 * Response data listing the payment channels as CashierChannelData entries. The list is null until
 * set and is returned by reference.
 */
package com.soltelor.ljy.chat.bean.pay;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

/**
 * <h1>请求批次号响应实体</h1>
 */

public class HttpPayCashierChannelRspBean extends HttpCommonRspBean {
    private ArrayList<CashierChannelData> payChannels;

    public ArrayList<CashierChannelData> getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(ArrayList<CashierChannelData> payChannels) {
        this.payChannels = payChannels;
    }
}
