/*
 * Holds one door-access device as plain serializable data: an id, a name, a status, a key string,
 * a user type and an expiry. Each field is read and written only through its getter and setter,
 * with no checks, so every value stays as the caller or the parser stored it. The nested KeyBean
 * is a separate holder of user, lock name, community and lock id strings, and nothing in this
 * class turns the key string into a KeyBean.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 门禁
 */
public class EntranceGuardBean implements Serializable {
    /**
     * id defaults to 0 until setId is called, so 0 cannot be told apart from an unset id.
     */
    private int id;
    private String deviceName;//门禁名称
    private int status;//1:可用
    private String key;//钥匙信息(JSON)
    private String userType;//Visitor:访客
    /**
     * expireTime is kept as text, and nothing here parses it or compares it with the current time.
     */
    private String expireTime;//访客有效期

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 妙兜钥匙
     */
    public static class KeyBean implements Serializable {
        /**
         * The underscore names are used as they are, and the getters and setters follow them, so
         * renaming a field also renames its accessors and changes the serialized form.
         */
        private String user_id;
        private String lock_name;
        private String community;
        private String lock_id;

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
    }
}
