/*
 * Base Volley request that reads the session and access tokens from SPCache when it is
 * constructed. This snapshot lets an AuthRetryPolicy tell whether the stored tokens have been
 * replaced since then. The refresh methods re-read the store into the snapshot, and setRetryPolicy
 * links any AuthRetryPolicy back to this request so it can call these checks.
 */
package com.soltelor.ljy.frame.net.tokenrequest;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.soltelor.ljy.frame.net.AuthRetryPolicy;

public abstract class TokenRequest<T> extends Request<T>{
    private Context mContext;
    private String currentSessionToken;
    private String currentAccessToken;

    public TokenRequest(Context context, int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        this.mContext = context;
        this.currentSessionToken = SPCache.manager(mContext).get("SESSION_TOKEN");
        this.currentAccessToken = SPCache.manager(mContext).get("ACCESS_TOKEN");
    }
    public String getCurrentSessionToken(){
        return currentSessionToken;
    }
    public String getCurrentAccessToken(){
        return currentAccessToken;
    }
    public void refreshSessionToken(){
        currentSessionToken = SPCache.manager(mContext).get("SESSION_TOKEN");
    }
    public void refreshAccessToken(){
        currentAccessToken = SPCache.manager(mContext).get("ACCESS_TOKEN");
    }
    public boolean isSessionTokenChanged() {
        String sessionToken = SPCache.manager(mContext).get("SESSION_TOKEN");
        // True only when the snapshot is non-empty and differs from the stored value. For example,
        // snapshot "a" with stored "b" gives true, while an empty snapshot always gives false.
        if (!TextUtils.isEmpty(currentSessionToken) && !currentSessionToken.equals(sessionToken)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAccessTokenChanged() {
        String accessToken =  SPCache.manager(mContext).get("ACCESS_TOKEN");
        // Same rule as for the session token: an empty snapshot never counts as changed.
        if (!TextUtils.isEmpty(currentAccessToken) && !currentAccessToken.equals(accessToken)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Only an AuthRetryPolicy gets linked to this request; other policies are passed to Volley
        // unchanged.
        if (retryPolicy instanceof AuthRetryPolicy){
            AuthRetryPolicy currentRetryPolicy = (AuthRetryPolicy) retryPolicy;
            currentRetryPolicy.setTokenRequest(this);
        }
        return super.setRetryPolicy(retryPolicy);
    }
}
