/*
 * Declares two Retrofit calls, each a form-encoded POST returning a Call that the caller can
 * execute or enqueue. Both URL constants are absolute, so they override the client's base URL. The
 * first call sends three headers with grant_type and token fields; the second sends only
 * grant_type and refresh_token.
 */
package com.android.networkengine;

import com.android.networkengine.sqbj.bean.rsp.NoStatueTokenRsp;
import com.android.networkengine.sqbj.bean.rsp.RefreshTokenRsp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SmartApiInterface {

    /**
     * 获取未验证的token
     */
    @FormUrlEncoded
    @POST(URLManager.POST_NOSTATUS_TOKEN)
    Call<NoStatueTokenRsp> getNoStatueSyn(@Header("encryptkey") String encryptkey,
                                          @Header("timestamp") String timestamp,
                                          @Header("content-md5") String isMD5,
                                          @Field("grant_type") String grant_type,
                                          @Field("token") String mac);

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST(URLManager.POST_REFRESH_TOKEN)
    Call<RefreshTokenRsp> postRefreshTokenSyn(@Field("grant_type") String grant_type,
                                              @Field("refresh_token") String refresh_token);

}
