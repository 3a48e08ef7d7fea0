/*
 * Volley retry policy that doubles the timeout on each attempt and recovers from authentication
 * failures. It fetches a new session or access token and lets Volley resend the request. The
 * error-code header decides which token to refresh. The refresh methods block on a synchronous
 * token request, store the result in SPCache and tell the attached TokenRequest to pick it up.
 * Without a TokenRequest set through setTokenRequest, every auth failure is rethrown.
 */
package com.soltelor.ljy.frame.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.android.networkengine.sqbj.util.Installation;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import cn.ixnenia.net.rspentity.AccessTokenEntity;
import cn.ixnenia.net.rspentity.ReqAccessToken;
import cn.ixnenia.net.rspentity.ReqSessionTokenEntity;
import cn.ixnenia.net.rspentity.SessionTokenEntity;
import com.soltelor.ljy.frame.net.tokenrequest.TokenRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AuthRetryPolicy implements RetryPolicy {

    private static final String TAG = AuthRetryPolicy.class.getSimpleName();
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
    public static final int DEFAULT_TIMEOUT_MS = 10000;
    /**
     * The default number of retries
     */
    public static final int DEFAULT_MAX_RETRIES = 2;

    /**
     * Request whose credentials get refreshed; while it is null, auth errors are never recovered.
     */
    private TokenRequest tokenRequest;

    /**
     * Used for SPCache lookups, reading the package version and building token requests.
     */
    private final Context context;

    public AuthRetryPolicy(Context context) {
        this(context, DEFAULT_MAX_RETRIES, DEFAULT_TIMEOUT_MS);
    }

    public AuthRetryPolicy(Context context, int maxNumRetries, int currentTimeoutMs) {
        this.context = context;
        mMaxNumRetries = maxNumRetries;
        this.currentTimeoutMs = currentTimeoutMs;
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
        // The counter and timeout change before the checks, so even a rethrown error uses up an
        // attempt. From the default 10000 ms the timeout becomes 20000 and then 40000.
        currentRetryCount++;
        currentTimeoutMs += currentTimeoutMs;
        if (!hasAttemptRemaining()) {
            throw error;
        } else if (!(error instanceof AuthFailureError)) {
            throw error;
        } else if (error.networkResponse == null) {
            throw error;
        } else {
            String  apiErrorCode = error.networkResponse.headers.get(ApiError.API_ERROR_CODE);
            Log.i(TAG, "apiErrorCode:" + apiErrorCode + " currentRetryCount:" + currentRetryCount);
            // These two codes lead to a session token refresh and the three below to an access
            // token refresh. Any other code, or a failed refresh, falls through to the final
            // throw. Returning normally tells Volley to resend the request.
            if ("401000002".equals(apiErrorCode) || "401000003".equals(apiErrorCode)) {
                if (tokenRequest != null && refreshSessionToken(context, tokenRequest)) {
                    return;
                }
            } else if ("403000002".equals(apiErrorCode) || "403000001".equals(apiErrorCode) ||
                    "403000003".equals(apiErrorCode)) {
                if (tokenRequest != null && refreshAccessToken(context, tokenRequest)) {
                    return;
                }
            }
        }
        throw error;
    }

    /**
     * Static synchronized, so concurrent failing requests queue on the class lock. If the request
     * reports that its session token has already changed, the method only reapplies it and skips
     * the network call. Otherwise it posts the stored user open id and user token to the stored
     * session token URL.
     */
    private synchronized static boolean refreshSessionToken(Context context, TokenRequest tokenRequest) {
        if (tokenRequest.isSessionTokenChanged()) {
            tokenRequest.refreshSessionToken();
            return true;
        }
        try {
            ReqSessionTokenEntity reqSessionTokenEntity = new ReqSessionTokenEntity();
            reqSessionTokenEntity.userOpenId = SPCache.manager(context).get("USER_OPEN_ID");
            reqSessionTokenEntity.userToken = SPCache.manager(context).get("USER_TOKEN");
            // Blocks this thread until the token response arrives or DEFAULT_TIMEOUT_MS passes, so
            // a queue whose dispatchers all wait here cannot hang. The builder gets no retry
            // policy, so this request is not handled by this class.
            RequestFuture<SessionTokenEntity> sessionFuture = new JsonBeanRequestEngine.Builder<>(context,
                    SPCache.manager(context).get("SESSION_TOKEN_URL"),
                    SessionTokenEntity.class).setMethod(Request.Method.POST).
                    setReqEntity(reqSessionTokenEntity).create().syncRequest();
            String sessionToken = sessionFuture.get(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS).sessionToken;
            // An empty token counts as failure. A non-empty one is saved under SESSION_TOKEN
            // before the request is told to refresh.
            if (!TextUtils.isEmpty(sessionToken)) {
                SPCache.manager(context).save("SESSION_TOKEN", sessionToken);
                tokenRequest.refreshSessionToken();
                return true;
            } else {
                return false;
            }
        } catch (InterruptedException e) {
            return false;
        } catch (ExecutionException e) {
            return false;
        } catch (TimeoutException e) {
            return false;
        }
    }

    /**
     * Follows the same flow as refreshSessionToken under the same class lock. It builds the body
     * from the stored app id, the installation id, the OS name and the app version code, posts it
     * to the stored access token URL and saves the result under ACCESS_TOKEN.
     */
    private synchronized static boolean refreshAccessToken(final Context context, final TokenRequest tokenRequest) {
        if (tokenRequest.isAccessTokenChanged()) {
            tokenRequest.refreshAccessToken();
            return true;
        }

        ReqAccessToken accessTokenEntity = new ReqAccessToken();
        accessTokenEntity.appId = SPCache.manager(context).get("APP_ID");
        accessTokenEntity.clientId = Installation.id(context);
        accessTokenEntity.clientOSName = "Android";

        String versionCode = null;
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        accessTokenEntity.clientVersion = versionCode;

        RequestFuture<AccessTokenEntity> future = new JsonBeanRequestEngine.Builder<>(context,
                SPCache.manager(context).get("ACCESS_TOKEN_URL"),
                AccessTokenEntity.class).setMethod(Request.Method.POST).
                setReqEntity(accessTokenEntity).create().syncRequest();
        try {
            String accessToken = future.get(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS).accessToken;
            if (!TextUtils.isEmpty(accessToken)) {
                SPCache.manager(context).save("ACCESS_TOKEN", accessToken);
                tokenRequest.refreshAccessToken();
                return true;
            } else {
                return false;
            }
        } catch (InterruptedException e) {
            return false;
        } catch (ExecutionException e) {
            return false;
        } catch (TimeoutException e) {
            return false;
        }

    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    private boolean hasAttemptRemaining() {
        // The count is raised before this check, so with the default of 2 the first and second
        // retries pass and the third call rethrows.
        return currentRetryCount <= mMaxNumRetries;
    }
}
