/*
 * Response wrapper whose data holds a list of WorkOrderAdminInforBean on top of
 * BaseCommenRespBean's fields; getData and setData pass the same list reference in and out.
 */
package cn.ixnenia.bean.workorder.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.workorder.WorkOrderAdminInforBean;

import java.util.List;

public class WorkOrderAdminInforRsp extends BaseCommenRespBean {

    List<WorkOrderAdminInforBean> data;

    public List<WorkOrderAdminInforBean> getData() {
        return data;
    }

    public void setData(List<WorkOrderAdminInforBean> data) {
        this.data = data;
    }
}
