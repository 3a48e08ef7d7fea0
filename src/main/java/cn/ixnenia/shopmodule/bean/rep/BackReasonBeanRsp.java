/*
 * Extends BaseCommenRespBean with a list of BackReasonBean under data; the field starts null, so
 * callers should check it before iterating.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.List;

public class BackReasonBeanRsp extends BaseCommenRespBean {
    List<BackReasonBean> data;

    public List<BackReasonBean> getData() {
        return data;
    }

    public void setData(List<BackReasonBean> data) {
        this.data = data;
    }
}
