/*
 * Adds the repair order list rows to the shared response base type; each row is a
 * CustomOrderListBean.
 */
package cn.ixnenia.bean.workorder.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.workorder.CustomOrderListBean;

import java.util.List;

public class CustomOrderListRsp extends BaseCommenRespBean {

    /**
     * Package-private, with no modifier; getListData returns this same list, which stays null
     * until it is set.
     */
    List<CustomOrderListBean> listData;

    public List<CustomOrderListBean> getListData() {
        return listData;
    }

    public void setListData(List<CustomOrderListBean> listData) {
        this.listData = listData;
    }
}
