/*
 * Holds one trace record: a long timestamp, a status name, a status description and a remark. All
 * fields are read-only. The status is plain text, so matching it to constants means comparing
 * strings.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 订单追踪中的一条记录，status 为 OrderTraceStatus 的名称
 */
public class OrderTraceModel implements Serializable {
    private long createTime;//时间
    private String status;//状态
    private String statusDesc;//状态描述
    private String remark;//备注（可含电话号码）

    public long getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getRemark() {
        return remark;
    }
}
