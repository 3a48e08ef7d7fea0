/*
 * Response to sending a message. It adds the server-assigned message id to the common code and
 * text.
 */
package com.soltelor.ljy.chat.bean;

/**
 * <h1>发送消息返回bean</h1>
 */
public class HttpSendIMMsgRspBean extends HttpCommonRspBean {

    private String id; //服务端消息id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
