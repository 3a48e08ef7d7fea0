/*
 * Holds a pass request whose fields are set and read through plain accessors, with no validation
 * of id, time or door list.
 */
package cn.ixnenia.bean.opendoor.requestBean;

import java.io.Serializable;
import java.util.List;

/**
 * 访客通行码请求：小区、有效期和可通行的门
 */
public class KeychainsReq implements Serializable {

    private String community_id;//小区id
    private String expired_time;//过期时间
    private List<String> keys;//门禁id

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public List<String> getKeys() {
        return keys;
    }

    /**
     * Stores the caller's list itself, not a copy, so adding to that list later changes what this
     * request holds.
     */
    public void setKeys(List<String> keys) {
        this.keys = keys;
    }
}
