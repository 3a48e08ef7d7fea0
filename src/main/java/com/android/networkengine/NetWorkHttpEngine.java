/*
 * Lazily builds one Retrofit instance over OkHttp, with 30-second timeouts, Gson conversion and
 * RxJava2 call adapters, and caches one generated proxy per service interface. Once
 * registerContext has stored a context, HeaderInterceptor adds to every request the auth and
 * client headers it does not already carry. On a 401 with a stored refresh token, the interceptor
 * exchanges the token once, saves the new token and resends the request; if the exchange yields no
 * access token, it clears the refresh token and logs out on the main thread.
 */
package com.android.networkengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ixnenia.bean.oauth2.rsp.LoginRsp;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.UserLogoutUtils;
import cn.ixnenia.cachelib.SPCache;

import com.android.networkengine.sqbj.util.Installation;
import com.android.networkengine.sqbj.util.NetWorkTextUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit网络引擎:接口地址写在各接口方法的注解中,公共头部在此添加
 */
public class NetWorkHttpEngine {

    private static final String BASE_URL = "http://rest.service.example/";
    private static final int TIME_OUT = 30;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NetWorkHttpEngine instance;

    private Context context;
    private Retrofit retrofit;
    /**
     * One generated proxy per service interface, guarded by the lock in getsApiService.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    private NetWorkHttpEngine() {
    }

    public static NetWorkHttpEngine getInstance() {
        if (instance == null) {
            synchronized (NetWorkHttpEngine.class) {
                if (instance == null) {
                    instance = new NetWorkHttpEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 注册应用上下文,用于读取token等公共数据
     */
    public void registerContext(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getsApiService(Class<T> service) {
        Object api = services.get(service);
        if (api == null) {
            api = getRetrofit().create(service);
            services.put(service, api);
        }
        return (T) api;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * 公共头部,接口方法自己带的头部不覆盖
     */
    private class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Before registerContext, requests go out unchanged, with no added headers and no
            // token refresh.
            if (context == null) {
                return chain.proceed(request);
            }
            Map<String, String> heads = new HashMap<>();
            heads.put("Access-Token", NetWorkTextUtil.setText(NetWorkUtilMAPI.getToken(context)));
            heads.put("API-Access-Token", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAccessToken(context)));
            heads.put("API-Session-Token", NetWorkTextUtil.setText(NetWorkUtilMAPI.getSessionToken(context)));
            heads.put("API-User-OpenID", NetWorkTextUtil.setText(NetWorkUtilMAPI.getUserOpenId(context)));
            heads.put("API-APP-ID", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppId()));
            heads.put("API-Client-ID", NetWorkTextUtil.setText(Installation.id(context)));
            heads.put("API-Client-Type", "SQBJ-ANDROID");
            heads.put("API-App-Community-Ext-ID", NetWorkTextUtil.setText(NetWorkUtilMAPI.getCommunityExtId(context)));
            heads.put("API-App-Version", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersion(context)));
            heads.put("API-App-Version-Code", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersionCode(context)));
            heads.put("X-User-Token", NetWorkTextUtil.setText(NetWorkUtilMAPI.getString(context, NetWorkUtilMAPI.KEY_HEADER_X_USER_TOKE)));
            heads.put("Authorization", NetWorkTextUtil.setText(NetWorkUtilMAPI.getWuGuanAccessToken(context)));
            heads.put("appAccessToken", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAPPAccessToken(context)));
            // The header edition is preferred and the stored edition is the fallback; if both are
            // empty, Edition-Type is left out.
            String edition = NetWorkUtilMAPI.getHeaderEdition(context);
            if (TextUtils.isEmpty(edition)) {
                edition = NetWorkUtilMAPI.getEdition(context);
            }
            if (!TextUtils.isEmpty(edition)) {
                heads.put("Edition-Type", edition);
            }
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> head : heads.entrySet()) {
                // Headers the request already carries, such as those from method annotations, take
                // precedence over these defaults.
                if (request.header(head.getKey()) == null) {
                    builder.header(head.getKey(), head.getValue());
                }
            }
            Response response = chain.proceed(builder.build());
            String refresh = NetWorkUtilMAPI.getRefreshToken(context);
            // The response is returned as is unless it is a 401, a refresh token is stored, and
            // the path does not end in oauth/token; for example, a 401 from any other endpoint
            // with a stored refresh token goes on to the refresh step.
            if (response.code() != 401 || TextUtils.isEmpty(refresh) || request.url().encodedPath().endsWith("oauth/token")) {
                return response;
            }
            // token过期: 用refresh_token换新token后重发, 换不到则清除登录信息并跳转到登陆页面
            MediaType type = response.body().contentType();
            // A response body can be read only once, so it is buffered with its media type to
            // rebuild the 401 if the refresh fails.
            String expired = response.body().string();
            // Sent with chain.proceed, so this POST does not pass through this interceptor again
            // and carries none of the default headers.
            Request post = new Request.Builder().url(cn.ixnenia.Redesign.retrofit.URLManager.POST_REFRESH_TOKEN).post(new FormBody.Builder()
                    .add("grant_type", "refresh_token").add("refresh_token", refresh).build()).build();
            LoginRsp rsp;
            // try-with-resources closes the refresh response after its body is read.
            try (Response refreshed = chain.proceed(post)) {
                rsp = new Gson().fromJson(refreshed.body().string(), LoginRsp.class);
            }
            // A null parse result or a reply without access_token counts as a failed refresh.
            if (rsp == null || TextUtils.isEmpty(rsp.getAccess_token())) {
                NetWorkUtilMAPI.setRefreshToken(context, "");
                // Logout is posted to the main looper because the interceptor may run off the main
                // thread; the caller still receives the original 401 with its body restored.
                new Handler(Looper.getMainLooper()).post(UserLogoutUtils::logout);
                return response.newBuilder().body(ResponseBody.create(type, expired)).build();
            }
            // The new tokens are stored before resending, and the refresh token is replaced by
            // whatever the reply holds.
            NetWorkUtilMAPI.setAccessToken(context, rsp.getAccess_token());
            NetWorkUtilMAPI.setRefreshToken(context, rsp.getRefresh_token());
            SPCache.manager(context).save("TOKEN", rsp.getAccess_token());
            SharedPreferencesUtil.getInstance(context).setToken(rsp.getAccess_token());
            // Only API-Access-Token is updated on the resend, since the other headers keep the
            // values read before the refresh; the second reply is returned whatever its code, so
            // each call refreshes at most once.
            return chain.proceed(builder.header("API-Access-Token", rsp.getAccess_token()).build());
        }
    }
}
