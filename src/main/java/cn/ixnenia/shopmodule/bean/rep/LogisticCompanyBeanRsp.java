/*
 * Extends BaseCommenRespBean with a listData list of LogisticCompanyBean, which stays null until
 * setListData is called.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.List;

public class LogisticCompanyBeanRsp extends BaseCommenRespBean {
    List<LogisticCompanyBean> listData;

    public List<LogisticCompanyBean> getListData() {
        return listData;
    }

    public void setListData(List<LogisticCompanyBean> listData) {
        this.listData = listData;
    }
}
