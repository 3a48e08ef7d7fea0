/*
 * Serializable request body that carries one vendor client id, set once in the constructor and
 * read back only through its getter.
 */
package cn.ixnenia.Redesign.Http.Common.entity;

import java.io.Serializable;

/**
 * <p>Title:KeepAliveReq </p>
 */
public class KeepAliveReq implements Serializable {

    private String vendorClientId;

    public KeepAliveReq(String vendorClientId) {
        this.vendorClientId = vendorClientId;
    }

    public String getVendorClientId() {
        return vendorClientId;
    }
}
