/*
 * Request body holding one message id, for calls that need nothing more.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>只带一个id的请求实体</h1>
 */
public class HttpIdRsqBean implements Serializable {
    private String id; //消息id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
