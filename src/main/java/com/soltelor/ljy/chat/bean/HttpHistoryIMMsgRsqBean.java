/*
 * Request body for one page of chat history between a sender and a receiver. It uses the last
 * message id as the paging cursor and also carries the page size.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>历史消息请求实体</h1>
 */
public class HttpHistoryIMMsgRsqBean implements Serializable {
    private String id; //最后一条消息id
    private String sendId; //发送者id
    private String receiveId; //接收者id
    /**
     * The page size is held as a string, not an int, so callers pass the number in text form, for
     * example "20".
     */
    private String num; //条数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
