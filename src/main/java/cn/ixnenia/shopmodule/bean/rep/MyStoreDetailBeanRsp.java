/*
 * Extends BaseCommenRespBean with a single MyStoreDetailBean under data, which is null until
 * setData runs.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class MyStoreDetailBeanRsp extends BaseCommenRespBean {
    MyStoreDetailBean data;

    public MyStoreDetailBean getData() {
        return data;
    }

    public void setData(MyStoreDetailBean data) {
        this.data = data;
    }
}
