/*
 * Adds a single text field to what HttpCommenRespBean provides; callers compare it as a String
 * using equals, and it stays null until setData runs.
 */
package cn.ixnenia.bean.message.respbean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 是否全部已读：data 为 "YES" / "NO"
 */
public class MessageIsAllReadRsp extends HttpCommenRespBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
