/*
 * A response type that extends BaseCommenRespBean; its data field holds a list of CategoryBean and
 * is null until set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.shopmodule.bean.req.CategoryBean;

import java.util.List;

public class GoodsCatalogBeanRsp extends BaseCommenRespBean {
    List<CategoryBean> data;

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }
}
