/*
 * Request naming one record by its String recordId, set through the setter before sending.
 */
package cn.ixnenia.bean.find.resqusetBean;

import java.io.Serializable;

/**
 * 唤醒好友请求：意向用户记录id
 */
public class WakeRsq implements Serializable {
    private String recordId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
