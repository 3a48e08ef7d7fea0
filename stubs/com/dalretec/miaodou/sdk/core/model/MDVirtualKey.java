// Stand-in for the MiaoDou door-key SDK (com.dalretec.miaodou.sdk), a vendor jar not served by any
// registry here: the virtual key of one MiaoDou lock, made from the key data the server gave.
package com.dalretec.miaodou.sdk.core.model;

import java.io.Serializable;

public class MDVirtualKey implements Serializable {
    public String userId;
    public String name;
    public String community;
    public String appKey;

    public MDVirtualKey(String userId, String name, String community, String appKey) {
        this.userId = userId;
        this.name = name;
        this.community = community;
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "MDVirtualKey{userId=" + userId + ", name=" + name + ", community=" + community + ", appKey=" + appKey + "}";
    }
}
