/*
 * A write-only request of six strings. Each field has a setter and none has a getter, so unset
 * fields stay null in the object.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 上传一条开门记录
 */
public class UploadSingleOpenRecordReq implements Serializable {

    private String serialNumber;
    private String deviceId;
    private String type;
    /**
     * The time is a string here; no formatting or parsing happens in this class, so callers supply
     * the final text.
     */
    private String openTime;
    private String communityExtId;
    private String status;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
