/*
 * Request body listing message ids to pull, plus the asRead flag sent with them. The setter stores
 * the given array reference without copying it.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>拉取消息请求实体</h1> idList 为待查询状态的消息id
 */
public class HttpPullIMMsgRsqBean implements Serializable {
    private boolean asRead; //是否标为已读
    private String[] idList; //消息id数组

    public boolean isAsRead() {
        return asRead;
    }

    public void setAsRead(boolean asRead) {
        this.asRead = asRead;
    }

    public String[] getIdList() {
        return idList;
    }

    public void setIdList(String[] idList) {
        this.idList = idList;
    }
}
