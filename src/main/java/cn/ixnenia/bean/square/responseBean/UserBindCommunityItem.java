/*
 * Holds one bound community's full address string, read only through its getter.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 用户绑定的家属院小区
 */
public class UserBindCommunityItem implements Serializable {

    private String fullAddress;

    public String getFullAddress() {
        return fullAddress;
    }
}
