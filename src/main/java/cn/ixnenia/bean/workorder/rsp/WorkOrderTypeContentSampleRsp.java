/*
 * Response body whose payload is a plain list of strings, carried alongside the common response
 * fields that BaseCommenRespBean defines.
 */
package cn.ixnenia.bean.workorder.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.List;

/**
 * 小区常见问题/评价标签
 */
public class WorkOrderTypeContentSampleRsp extends BaseCommenRespBean {

    List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
