/*
 * Pairs a MessageDetailBean payload with whatever HttpCommenRespBean declares. The data field
 * stays null until setData is called.
 */
package cn.ixnenia.bean.message.respbean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class MessageDetailRsp extends HttpCommenRespBean implements Serializable {
    MessageDetailBean data;

    public MessageDetailBean getData() {
        return data;
    }

    public void setData(MessageDetailBean data) {
        this.data = data;
    }
}
