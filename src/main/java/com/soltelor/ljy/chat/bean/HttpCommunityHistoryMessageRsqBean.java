/*
 * Request body for one page of a community's message history. It pairs the community id with the
 * message id that marks where the previous page ended.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>小区历史消息请求实体</h1> id 为已加载的最后一条消息id，首次为空
 */
public class HttpCommunityHistoryMessageRsqBean implements Serializable {
    private String communityId; //小区id(去掉前缀)
    private String id; //最后一条消息id

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
