/*
 * Extends the base response with the tokens and user ids returned on login. Snake-case field names
 * sit beside camel-case ones, and only getters exist, so this class never writes the fields
 * itself.
 */
package cn.ixnenia.bean.oauth2.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

/**
 * oauth/token 登录返回的令牌
 */
public class LoginRsp extends BaseCommenRespBean {
    private String access_token;
    private String refresh_token;
    private String oauth2UserId;
    private String uniqueUserId;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOauth2UserId() {
        return oauth2UserId;
    }

    public String getUniqueUserId() {
        return uniqueUserId;
    }
}
