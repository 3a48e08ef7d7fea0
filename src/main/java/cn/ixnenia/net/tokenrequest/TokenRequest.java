/*
 * Base request that reads the session and access tokens from TokenManager at construction, so each
 * request keeps the tokens it started with. The refresh methods reread the stored values, and the
 * changed checks compare the captured token with the stored one. Setting an AuthRetryPolicy links
 * that policy back to this request.
 */
package cn.ixnenia.net.tokenrequest;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.Response;
import cn.ixnenia.lib.http.volley.resource.RetryPolicy;
import cn.ixnenia.net.AuthRetryPolicy;
import cn.ixnenia.net.TokenManager;

public abstract class TokenRequest<T> extends Request<T>{

    /**
     * Captured once at construction; if it is empty, the matching changed check returns false.
     */
    private String currentSessionToken;
    private String currentAccessToken;
    private Context mContext;

    public TokenRequest(Context context, int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        mContext=context;
        currentSessionToken= TokenManager.get(context,"sessionToken");
        currentAccessToken= TokenManager.get(context,"accessToken");

    }

    public String getCurrentSessionToken() {
        return currentSessionToken;
    }

    public String getCurrentAccessToken() {
        return currentAccessToken;
    }

    public void refreshSessionToken(){
        currentSessionToken= TokenManager.get(mContext,"sessionToken");
    }

    public void refreshAccessToken(){
        currentAccessToken= TokenManager.get(mContext,"accessToken");
    }

    /**
     * True only when a non-empty captured token differs from the stored one. An empty capture
     * never counts as changed, while a stored null against a non-empty capture does.
     */
    public  boolean isSessionTokenChanged(){
        String sessionToken= TokenManager.get(mContext,"sessionToken");
        return !TextUtils.isEmpty(currentSessionToken) && !currentSessionToken.equals(sessionToken);
    }
    public  boolean isAccessTokenChanged(){
        String accessToken= TokenManager.get(mContext,"accessToken");
        return !TextUtils.isEmpty(currentAccessToken) && !currentAccessToken.equals(accessToken);
    }

    /**
     * Hands an AuthRetryPolicy a reference to this request before the policy is installed.
     */
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        if(retryPolicy instanceof AuthRetryPolicy){
            ((AuthRetryPolicy) retryPolicy).setTokenRequest(this);
        }
        return super.setRetryPolicy(retryPolicy);
    }
}
