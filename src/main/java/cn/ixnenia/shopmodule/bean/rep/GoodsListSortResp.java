/*
 * Extends BaseCommenRespBean with a private list of GoodsListSortData and marks itself
 * Serializable; the list is null until set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class GoodsListSortResp extends BaseCommenRespBean implements Serializable {
    private List<GoodsListSortData> data;

    public List<GoodsListSortData> getData() {
        return data;
    }

    public void setData(List<GoodsListSortData> data) {
        this.data = data;
    }
}
