/*
 * Response wrapper that adds one ServiceTimeBean payload, read and replaced through getData and
 * setData, to the fields inherited from BaseCommenRespBean.
 */
package cn.ixnenia.bean.workorder.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.workorder.ServiceTimeBean;

public class ServiceTimeRsp extends BaseCommenRespBean {
    ServiceTimeBean data;

    public ServiceTimeBean getData() {
        return data;
    }

    public void setData(ServiceTimeBean data) {
        this.data = data;
    }
}
