/*
 * Extends BaseCommenRespBean with a list of ApplyStoreBean items under data.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyStoreBeanRsp extends BaseCommenRespBean {
    /**
     * Starts as an empty list, so getData returns non-null unless setData is given null.
     */
    List<ApplyStoreBean> data = new ArrayList<ApplyStoreBean>();

    public List<ApplyStoreBean> getData() {
        return data;
    }

    public void setData(List<ApplyStoreBean> data) {
        this.data = data;
    }
}
