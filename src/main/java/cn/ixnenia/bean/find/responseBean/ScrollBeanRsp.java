/*
 * Response whose data is a plain list of message strings; the list is null until set.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 小金库滚动消息
 */
public class ScrollBeanRsp extends HttpCommenRespBean implements Serializable {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
