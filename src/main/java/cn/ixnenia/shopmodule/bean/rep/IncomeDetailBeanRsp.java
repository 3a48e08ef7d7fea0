/*
 * Extends BaseCommenRespBean with a list of IncomeDetailBean; unlike most sibling types, the field
 * is named listData, and it starts null.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.List;

public class IncomeDetailBeanRsp extends BaseCommenRespBean {
    List<IncomeDetailBean> listData;

    public List<IncomeDetailBean> getListData() {
        return listData;
    }

    public void setListData(List<IncomeDetailBean> listData) {
        this.listData = listData;
    }
}
