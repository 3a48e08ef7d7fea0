/*
 * Response wrapper exposing a TaskAwardBean payload alongside the fields inherited from
 * HttpCommenRespBean; data is null until set.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class TaskAwardRsp extends HttpCommenRespBean implements Serializable {
    TaskAwardBean data;

    public TaskAwardBean getData() {
        return data;
    }

    public void setData(TaskAwardBean data) {
        this.data = data;
    }
}
