/*
 * Describes one of the user's communities by its own id, a separate third id, a name, a full
 * address and an authorization flag.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 用户的一个小区；isAuth 为 "NO" 时未认证
 */
public class UserCommunityItem implements Serializable {

    private String id;
    private String name;
    private String thirdId;
    private String fullAddress;
    /**
     * A string rather than a boolean, so checks compare text with equals and must allow for null.
     */
    private String isAuth;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getIsAuth() {
        return isAuth;
    }
}
