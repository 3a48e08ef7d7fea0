/*
 * Request body for sending one chat message: the local message id, a retry marker, sender and
 * receiver ids, and the business type with its content. Every field is a string, so the retry
 * marker and business type travel in text form.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>发送消息请求实体</h1> clientMsgId 为本地唯一标识，重发时 isRetry 为 "1"
 */
public class HttpSendIMMsgRsqBean implements Serializable {
    private String clientMsgId; //本地消息id
    private String isRetry; //是否重发
    private String sendId; //发送者id
    private String receiveId; //接收者id
    private String businessId; //业务类型
    /**
     * Text as given, normally JSON for the chosen business type. This bean neither builds nor
     * checks it.
     */
    private String businessContent; //业务内容

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getIsRetry() {
        return isRetry;
    }

    public void setIsRetry(String isRetry) {
        this.isRetry = isRetry;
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

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }
}
