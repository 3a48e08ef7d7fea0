/*
 * Response wrapper that adds a single WorkOrderCustomDetailBean payload to BaseCommenRespBean's
 * fields, exposed through getData and setData.
 */
package cn.ixnenia.bean.workorder.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.workorder.WorkOrderCustomDetailBean;

public class WorkOrderCustomDetailRsp extends BaseCommenRespBean {

    WorkOrderCustomDetailBean data;

    public WorkOrderCustomDetailBean getData() {
        return data;
    }

    public void setData(WorkOrderCustomDetailBean data) {
        this.data = data;
    }
}
