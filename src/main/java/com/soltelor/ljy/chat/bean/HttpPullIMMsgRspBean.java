/*
 * Response data for a message pull. Besides the common HttpCommonRspBean fields, it holds an
 * ArrayList of IMMsg messages and a String array of status items. Both stay null until set and are
 * returned by reference.
 */
package com.soltelor.ljy.chat.bean;

import com.soltelor.ljy.chat.mvc.IMMsg;

import java.util.ArrayList;

/**
 * <h1>请求消息返回bean</h1>
 */

public class HttpPullIMMsgRspBean extends HttpCommonRspBean{

    private ArrayList<IMMsg> items; //消息数组

    private String[] statusItems; //状态消息数组

    public ArrayList<IMMsg> getItems() {
        return items;
    }

    public void setItems(ArrayList<IMMsg> items) {
        this.items = items;
    }

    public String[] getStatusItems() {
        return statusItems;
    }

    public void setStatusItems(String[] statusItems) {
        this.statusItems = statusItems;
    }
}
