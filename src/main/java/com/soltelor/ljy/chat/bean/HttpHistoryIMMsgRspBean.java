/*
 * Response data for a history-message request: the inherited common fields plus an ArrayList of
 * IMMsg entries, passed by reference.
 */
package com.soltelor.ljy.chat.bean;

import com.soltelor.ljy.chat.mvc.IMMsg;

import java.util.ArrayList;

/**
 * <h1>请求历史消息返回bean</h1>
 */

public class HttpHistoryIMMsgRspBean extends HttpCommonRspBean{

    private ArrayList<IMMsg> items; //消息数组

    public ArrayList<IMMsg> getItems() {
        return items;
    }

    public void setItems(ArrayList<IMMsg> items) {
        this.items = items;
    }
}
