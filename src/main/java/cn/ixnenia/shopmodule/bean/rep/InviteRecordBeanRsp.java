/*
 * A response type carrying one page of InviteRecordBean rows in listData, plus a scope string used
 * to request the following page. Both stay null until set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.List;

public class InviteRecordBeanRsp extends BaseCommenRespBean {
    List<InviteRecordBean> listData;
    /**
     * 下一页请求的lastId
     */
    String scope;

    public List<InviteRecordBean> getListData() {
        return listData;
    }

    public void setListData(List<InviteRecordBean> listData) {
        this.listData = listData;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
