/*
 * Holds the request to cancel an order: the order id, a reason string and a list of attachments,
 * all filled through setters only.
 */
package cn.ixnenia.bean.workorder.req;

import java.util.List;

/**
 * 业主取消工单
 */
public class WorkOrderCloseReq {

    /**
     * businessOrderId : 1024
     * closeReason :
     * resourcesList : []
     */

    private String businessOrderId;
    /**
     * The reason is free text; nothing here requires it to be non-empty.
     */
    private String closeReason;
    /**
     * Null unless setResourcesList is called; an empty list and null are distinct values.
     */
    private List<ResourcesListBean> resourcesList;

    public void setBusinessOrderId(String businessOrderId) {
        this.businessOrderId = businessOrderId;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public void setResourcesList(List<ResourcesListBean> resourcesList) {
        this.resourcesList = resourcesList;
    }

    /**
     * 取消时附带的图片
     */
    public static class ResourcesListBean {
    }
}
