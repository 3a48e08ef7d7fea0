/*
 * Adds only an access token to the base response, with a getter and no setter.
 */
package cn.ixnenia.bean.oauth2.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

/**
 * oauth/token 未登录(无状态)令牌的返回
 */
public class NoStatueTokenRsp extends BaseCommenRespBean {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
