/*
 * Serializable request body that reports message receipt: an id plus arrays of received and read
 * message ids, kept as given.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>消息通道</h1>
 */

public class HttpReceiveCallbackRsqBean implements Serializable {

    private String id; //receiveIds

    private String receiveIdList[];  //接受,这里会需要做排重处理

    private String readIdList[];  //阅读的，这里会需要做排重处理

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The arrays are stored and returned as the same references, with no copy and no duplicate
     * removal here. Changes the caller makes after setting them show up in the request.
     */
    public String[] getReceiveIdList() {
        return receiveIdList;
    }

    public void setReceiveIdList(String[] receiveIdList) {
        this.receiveIdList = receiveIdList;
    }

    public String[] getReadIdList() {
        return readIdList;
    }

    public void setReadIdList(String[] readIdList) {
        this.readIdList = readIdList;
    }


}
