/*
 * A response type that extends BaseCommenRespBean with listData, a list of MyOrderBean summaries
 * that is null until set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.List;

public class MyOrderBeanRsp extends BaseCommenRespBean {
    List<MyOrderBean> listData;

    public List<MyOrderBean> getListData() {
        return listData;
    }

    public void setListData(List<MyOrderBean> listData) {
        this.listData = listData;
    }
}
