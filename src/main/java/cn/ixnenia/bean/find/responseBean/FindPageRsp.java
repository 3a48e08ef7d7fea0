/*
 * Response whose data is a list of FindPageBean, on top of HttpCommenRespBean; the list is null
 * until set.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页推荐的集卡活动列表
 */
public class FindPageRsp extends HttpCommenRespBean implements Serializable {
    private List<FindPageBean> data;

    public List<FindPageBean> getData() {
        return data;
    }

    public void setData(List<FindPageBean> data) {
        this.data = data;
    }
}
