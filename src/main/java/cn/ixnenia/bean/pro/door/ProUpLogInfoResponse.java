/*
 * Holds one returned log record. It has ids for the record, user, device, region and template,
 * plus a type, method, status, remark, card number, device serial number and two timestamps. All
 * thirteen fields are strings with plain getters and setters, so nothing is parsed, checked or
 * defaulted here. toString lists every field.
 */
package cn.ixnenia.bean.pro.door;

import java.io.Serializable;

/**
 * 同步 停车记录返回参数
 */
public class ProUpLogInfoResponse implements Serializable {
    private  String id;
    private  String type;
    private  String method;
    private  String status;
    /**
     * Like every other field, this stays null until it is set.
     */
    private  String userOpenId;
    private  String remark;
    /**
     * openAt and createAt are separate timestamps, both kept as raw text. Nothing here compares or
     * orders them.
     */
    private  String openAt;
    private  String deviceId;
    private  String createAt;
    private  String regionId;
    private  String cardNum;
    /**
     * This field has the same name and type as the one in ProUpLogInfoReq.
     */
    private  String deviceSerialNumber;
    private  String templateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOpenAt() {
        return openAt;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Builds name='value' pairs in the order the fields are declared, and a null field prints as
     * 'null' inside the quotes. Adding or removing a field needs a matching change here, or the
     * output will miss it.
     */
    @Override
    public String toString() {
        return "ProUpLogInfoResponse{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", method='" + method + '\'' +
                ", status='" + status + '\'' +
                ", userOpenId='" + userOpenId + '\'' +
                ", remark='" + remark + '\'' +
                ", openAt='" + openAt + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", createAt='" + createAt + '\'' +
                ", regionId='" + regionId + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", deviceSerialNumber='" + deviceSerialNumber + '\'' +
                ", templateId='" + templateId + '\'' +
                '}';
    }
}
