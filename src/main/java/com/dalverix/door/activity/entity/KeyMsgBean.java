/*
 * A serializable record for one entry of the JSON array stored under "msg" in a device's Bluetooth
 * key, filled by Gson in DoorDeviceBean.getKeyMsgBean. The underscored field names match the JSON
 * keys, because Gson maps fields by name.
 */
package com.dalverix.door.activity.entity;

import java.io.Serializable;

public class KeyMsgBean implements Serializable{

    private String user_id;
    private String lock_name;
    private String community;
    private String lock_id;
    private String pid;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLock_name() {
        return lock_name;
    }

    public void setLock_name(String lock_name) {
        this.lock_name = lock_name;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getLock_id() {
        return lock_id;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
