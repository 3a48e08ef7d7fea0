/*
 * Wraps a list of HouseListBean cards on top of BaseCommenRespBean, which is a different base from
 * the forum responses' HttpCommenRespBean. It declares no page counts of its own.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import java.util.List;

/**
 * Describe: 房源列表
 */
public class HouseListRsp extends BaseCommenRespBean {
    private List<HouseListBean> listData;

    public List<HouseListBean> getListData() {
        return listData;
    }

    public void setListData(List<HouseListBean> listData) {
        this.listData = listData;
    }
}
