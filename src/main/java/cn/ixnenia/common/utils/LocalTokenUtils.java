/*
 * Requests a token for users who have not logged in. The device's unique id is passed through
 * getStringByAes with a random key from getRandomString16, that key goes through
 * getEncryptKeyByRSA, and an MD5 content signature is built over the token and a timestamp. All of
 * these are sent in one request; a non-empty access token in the reply is stored through
 * NetWorkUtilMAPI, and errors are only logged.
 */
package cn.ixnenia.common.utils;

import android.text.TextUtils;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.encrypts.MyEncryUtils;
import com.android.networkengine.encrypts.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.oauth2.rsp.NoStatueTokenRsp;
import io.reactivex.functions.Consumer;

/**
 * 未登录状态下的token
 */
public class LocalTokenUtils {

    /**
     * 以设备标识换取未验证(无状态)的token并保存
     */
    public static void getNoStatueToken() {
        // A new MyEncryUtils and key for each call; the same key produces both the encrypted key
        // and the token, so both must come from this one call.
        MyEncryUtils myEncryUtils = new MyEncryUtils();
        String key = myEncryUtils.getRandomString16();
        String timeStr = myEncryUtils.getTimestamp();
        String encry = myEncryUtils.getEncryptKeyByRSA(key);
        String token = myEncryUtils.getStringByAes(key, DeviceUtils.getUniqueId());

        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("token", token));
        params.add(new NameValuePair("", timeStr));
        // The signature covers the token and this timeStr, so the timestamp sent with the request
        // must be the same value.
        String sign = myEncryUtils.getStatusContentMd5(params);
        // io_main runs the request off the main thread and delivers the result on it.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getNoStatue(encry, timeStr, sign, "nostatus", token)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Consumer<NoStatueTokenRsp>() {
                    @Override
                    public void accept(NoStatueTokenRsp rsp) throws Exception {
                        // A null reply or an empty token leaves the stored token unchanged.
                        if (rsp != null && !TextUtils.isEmpty(rsp.getAccess_token())) {
                            NetWorkUtilMAPI.setAccessToken(LehomeApplication.getAppContext(), rsp.getAccess_token());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is only logged; this method makes no further attempt.
                        LogUtils.log("获取无状态token失败:" + throwable.getMessage());
                    }
                });
    }
}
