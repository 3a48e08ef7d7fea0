/*
 * Holds the response to an order trace query: a delivery type, a pickup code, an arrival code and
 * the list of trace entries, on top of what the HttpCommonModel base carries. Each field is read
 * and written through its own getter and setter pair, with no checks.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpQueryOrderTracesResp extends HttpCommonModel{

    private String deliveryType;//配送信息
    private String pickupCode;//自提码
    private String arrivedCode;
    /**
     * The list has no initializer, so it is null until assigned; setItems stores the caller's list
     * itself, so the caller and this object share one instance.
     */
    private ArrayList<OrderTraceModel> items;//订单追踪中所有的条目

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public String getArrivedCode() {
        return arrivedCode;
    }

    public void setArrivedCode(String arrivedCode) {
        this.arrivedCode = arrivedCode;
    }

    public ArrayList<OrderTraceModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderTraceModel> items) {
        this.items = items;
    }
}
