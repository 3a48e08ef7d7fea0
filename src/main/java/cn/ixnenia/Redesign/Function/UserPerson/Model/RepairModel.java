/*
 * Serializable record with type, time, description, address and status, all text; ComplaintsModel
 * inherits these fields unchanged. Time and status are plain strings, so sorting or state checks
 * rely on the caller parsing them or matching exact text.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class RepairModel implements Serializable {

    private String type;
    private String time;
    private String desc;
    private String address;
    private String status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
