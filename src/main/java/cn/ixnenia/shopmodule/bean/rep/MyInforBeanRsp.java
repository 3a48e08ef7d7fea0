/*
 * Extends BaseCommenRespBean with one MyInforBean under data, null until set.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class MyInforBeanRsp extends BaseCommenRespBean {
    MyInforBean data;

    public MyInforBean getData() {
        return data;
    }

    public void setData(MyInforBean data) {
        this.data = data;
    }
}
