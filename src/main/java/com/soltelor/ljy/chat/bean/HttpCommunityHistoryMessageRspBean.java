/*
 * Response data that carries a list of IMCommunityActivityMsg entries on top of the shared
 * HttpCommonRspBean fields, null until set.
 */
package com.soltelor.ljy.chat.bean;

import com.soltelor.ljy.chat.mvc.IMCommunityActivityMsg;

import java.util.List;

public class HttpCommunityHistoryMessageRspBean extends HttpCommonRspBean {


    private List<IMCommunityActivityMsg> items;

    public List<IMCommunityActivityMsg> getItems() {
        return items;
    }

    public void setItems(List<IMCommunityActivityMsg> items) {
        this.items = items;
    }
}
