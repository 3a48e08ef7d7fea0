/*
 * Response for ignoring a review; data is typed Object, so callers must check its type and cast it
 * before use.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 忽略评价返回
 */
public class IgnoreRsp extends HttpCommenRespBean implements Serializable {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
