/*
 * Response wrapper carrying a list of gold bean flow entries as data; the list has no initializer
 * and stays null until set.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class GoldBeanFlowRsp extends HttpCommenRespBean implements Serializable {
    List<GoldBeanFlow> data;

    public List<GoldBeanFlow> getData() {
        return data;
    }

    public void setData(List<GoldBeanFlow> data) {
        this.data = data;
    }
}
