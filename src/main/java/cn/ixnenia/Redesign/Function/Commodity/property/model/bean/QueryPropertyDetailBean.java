/*
 * Wraps the charge record ids for a query; because the array is shared, not copied, later edits to
 * it change the request.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

/**
 * 查询物业账单的时候的请求bean
 *
 */
public class QueryPropertyDetailBean implements Serializable {
    private long[] chargeRecordIdList;

    public long[] getChargeRecordIdList() {
        return chargeRecordIdList;
    }

    public void setChargeRecordIdList(long[] chargeRecordIdList) {
        this.chargeRecordIdList = chargeRecordIdList;
    }
}
