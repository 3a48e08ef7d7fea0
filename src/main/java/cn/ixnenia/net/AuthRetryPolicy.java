/*
 * Retry policy that doubles the timeout after every failure and can repair expired credentials
 * before the next attempt. Errors that are not AuthFailureError are retried until the count runs
 * out. An auth failure is retried only when its API-Error-Code header names a session-token or
 * access-token code and the matching refresh succeeds; every other auth failure ends the request
 * at once. Both refresh methods are static synchronized, so refreshes from all instances queue on
 * the class lock. setTokenRequest must be called first: without a TokenRequest every auth failure
 * is rethrown.
 */
package cn.ixnenia.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.Redesign.Function.Common.UserInfoManager;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.AuthFailureError;
import cn.ixnenia.lib.http.volley.resource.RetryPolicy;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.toolbox.RequestFuture;
import cn.ixnenia.net.rspentity.AccessTokenEntity;
import cn.ixnenia.net.rspentity.ReqAccessToken;
import cn.ixnenia.net.rspentity.ReqSessionTokenEntity;
import cn.ixnenia.net.rspentity.SessionTokenEntity;
import cn.ixnenia.net.tokenrequest.TokenRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <pre>
 *   鉴权重试策略
 * </pre>
 */
public class AuthRetryPolicy implements RetryPolicy {

    /**
     * The current timeout in milliseconds.
     */
    private int currentTimeoutMs;

    /**
     * The current retry count.
     */
    private int currentRetryCount;

    /**
     * The maximum number of retries.
     */
    private final int mMaxNumRetries;

    /**
     * The default socket timeout in milliseconds
     */
    public static final int DEFAULT_TIMEOUT_MS = 3000;

    /**
     * The default number of retries
     */
    public static final int DEFAULT_MAX_RETRIES = 5;

    /**
     * Used to read identifiers, call the token endpoints and store new tokens.
     */
    private final Context context;

    /**
     * Stays null until setTokenRequest is called, and null makes any auth failure final.
     */
    private TokenRequest tokenRequest;

    private static final String TAG = AuthRetryPolicy.class.getSimpleName();

    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public AuthRetryPolicy(Context context) {
        // Defaults allow up to 5 retries with timeouts of 3000, 6000, 12000, 24000, 48000 and
        // 96000 ms.
        this(context, DEFAULT_MAX_RETRIES, DEFAULT_TIMEOUT_MS);
    }

    /**
     * Constructs a new retry policy.
     *
     * @param initTimeoutMs  The initial timeout for the policy.
     * @param maxNumRetries  The maximum number of retries.
     */
    public AuthRetryPolicy(Context context, int maxNumRetries, int initTimeoutMs) {
        this.context = context;
        mMaxNumRetries = maxNumRetries;
        currentTimeoutMs = initTimeoutMs;
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    public void setTokenRequest(TokenRequest tokenRequest) {
        this.tokenRequest = tokenRequest;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     *
     * @param error The error code of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        // Count and timeout are updated before the check, so each retry runs with twice the
        // previous timeout.
        currentRetryCount++;
        currentTimeoutMs += currentTimeoutMs;

        if (!hasAttemptRemaining()) {
            throw error;
        }else{
            if(error instanceof AuthFailureError){
                // Without a response there is no header to read, so the failure is final.
                if(error.networkResponse == null){
                    throw error;
                }
                // The server's own error code decides which token to renew.
                String apiErrorCode = error.networkResponse.headers.get("API-Error-Code");
                Log.i(TAG,"apiErrorCode:" + apiErrorCode + " currentRetryCount:" + currentRetryCount);
                if("401000002".equals(apiErrorCode)||"401000003".equals(apiErrorCode)){
                    //重新拿Session Token
                    if(tokenRequest == null || !refreshSessionToken(context,tokenRequest)){
                        throw error;
                    }
                }else if("403000002".equals(apiErrorCode)||"403000001".equals(apiErrorCode)||"403000003".equals(apiErrorCode)){
                    //重新拿Access Token
                    if(tokenRequest == null || !refreshAccessToken(context,tokenRequest)){
                        throw error;
                    }
                }else{
                    // Auth failures with any other code are not retried.
                    throw error;
                }
            }
        }
    }

    /**
     * Returns true only when the request now carries a session token. If the TokenRequest reports
     * the token already changed, it just reapplies it without a network call. Otherwise it fetches
     * a new token with the stored user open id and user token, saves it in TokenManager and pushes
     * it into the request.
     */
    private synchronized static boolean refreshSessionToken(Context context,TokenRequest request){
        boolean isOk = false;
        if(request.isSessionTokenChanged()){
            request.refreshSessionToken();
            isOk = true;
        }else{
            ReqSessionTokenEntity reqSessionTokenEntity = new ReqSessionTokenEntity();
            reqSessionTokenEntity.userOpenId = VolleyUtilMAPI.getUserOpenId(context);
            reqSessionTokenEntity.userToken = VolleyUtilMAPI.getUserToken(context);

            // Uses method code 1 rather than the builder's default of 0.
            JsonBeanRequestEngine<SessionTokenEntity> sessionTokenEngine = new JsonBeanRequestEngine.Builder<>(context, VolleyUtilMAPI.getSessionTokenURL(context),SessionTokenEntity.class)
                    .setMethod(1)
                    .setReqEntity(reqSessionTokenEntity)
                    .create();
            // This blocks the calling thread until the token call finishes, or DEFAULT_TIMEOUT_MS
            // passes, so a queue whose dispatchers all wait here cannot hang.
            RequestFuture<SessionTokenEntity> requestFuture = sessionTokenEngine.syncRequest();
            try {
                SessionTokenEntity sessionTokenEntity = requestFuture.get(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);

                String sessionToken = sessionTokenEntity.sessionToken;
                // An empty or missing token counts as failure, so retry rethrows the original
                // error.
                if(!TextUtils.isEmpty(sessionToken)){
                    TokenManager.put(context, TokenManager.Key.SESSION_TOKEN, sessionToken);
                    request.refreshSessionToken();
                    isOk = true;
                }
            } catch (InterruptedException e) {
                Log.w(TAG, "session token request interrupted", e);
                // Restores the interrupt flag that InterruptedException cleared, so callers
                // further up can still see it.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                Log.w(TAG, "session token request failed", e);
            } catch (TimeoutException e) {
                Log.w(TAG, "session token request timed out", e);
            }
        }
        return isOk;
    }

    /**
     * Same flow as refreshSessionToken, but for the access token. The body carries app id, client
     * id, OS name and app version code.
     */
    private synchronized static boolean refreshAccessToken(Context context,TokenRequest request){
        boolean isOK = false;
        if(request.isAccessTokenChanged()){
            request.refreshAccessToken();
            isOK = true;
        }else{
            ReqAccessToken reqAccessToken = new ReqAccessToken();
            reqAccessToken.appId = "YOUR_APP_ID";
            String clientId = UserInfoManager.getClientId(context);
            reqAccessToken.clientId = clientId;
            reqAccessToken.clientOSName = "Android";
            // Stays null if the package lookup fails, and is then sent as a null clientVersion.
            String versionCode = null;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = String.valueOf(packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            reqAccessToken.clientVersion = versionCode;
            JsonBeanRequestEngine<AccessTokenEntity> accessTokenEngine = new JsonBeanRequestEngine.Builder<>(context, VolleyUtilMAPI.getAccessTokenURL(context),AccessTokenEntity.class)
                    .setMethod(1)
                    .setReqEntity(reqAccessToken)
                    .create();
            RequestFuture<AccessTokenEntity> accessTokenEntityFuture = accessTokenEngine.syncRequest();
            try {
                // Waits at most DEFAULT_TIMEOUT_MS. A timeout, failure or interrupt leaves isOK
                // false.
                AccessTokenEntity tokenEntity = accessTokenEntityFuture.get(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                String accessToken = tokenEntity.accessToken;
                if(!TextUtils.isEmpty(accessToken)){
                    TokenManager.put(context,TokenManager.Key.ACCESS_TOKEN,accessToken);
                    request.refreshAccessToken();
                    isOK = true;
                }
            } catch (InterruptedException e) {
                Log.w(TAG, "access token request interrupted", e);
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                Log.w(TAG, "access token request failed", e);
            } catch (TimeoutException e) {
                Log.w(TAG, "access token request timed out", e);
            }
        }
        return isOK;
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    private boolean hasAttemptRemaining() {
        // With 5 maximum retries, the fifth call to retry leaves the count at 5 and allows another
        // attempt. The sixth makes it 6 and throws.
        return currentRetryCount <= mMaxNumRetries;
    }
}
