/*
 * Response of the payment channel query, carrying the list of channels on top of the common
 * response fields.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

/**
 * <p>Title:HttpGetCashierChannelResponseModel </p>
 */
public class HttpGetCashierChannelResponseModel extends HttpCommonModel{

    /**
     * Can be passed straight to HttpGetCashierChannelRequest.findSelectData, which returns null
     * for a null or empty list.
     */
    private ArrayList<CashierChannelData> payChannels;

    public ArrayList<CashierChannelData> getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(ArrayList<CashierChannelData> payChannels) {
        this.payChannels = payChannels;
    }
}
