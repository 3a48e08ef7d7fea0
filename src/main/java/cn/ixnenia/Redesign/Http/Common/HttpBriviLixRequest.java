/*
 * Adds the shared request headers and signature, saves session ids from responses, and serialises
 * caller parameters. fiterRequest fills a string header map from app, user and install data. It
 * signs the caller's parameters with an MD5 over their JSON plus a fixed salt, and nests the
 * headers under the "headTag" key of that same parameter map. fiterResponse stores GID and SID
 * response headers after the parent's handling. For any request but logout, responseDeal may
 * restart login through HttpBriviLixUserLoginRequest after the parent parses a reply, counting
 * attempts in a static counter shared by every request.
 */
package cn.ixnenia.Redesign.Http.Common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.networkengine.NetWorkUtilMAPI;
import com.android.networkengine.sqbj.util.Installation;
import com.android.networkengine.sqbj.util.NetWorkTextUtil;
import com.soltelor.ljy.frame.util.MD5Util;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 访问的头部数据 app 访问的拦截，公共数据，放在这里
 * 访问的接口，具体哪个环境，另外生成类
 */
public class HttpBriviLixRequest<T extends HttpBriviLixRequest, R extends HttpModel, B extends HttpCommonModel> extends HttpRequest<T, R, B> implements HttpUtil.PageParameImpl {

    //头部公共设置方法
    @Override
    public Map<String, Object> fiterRequest(Map<String, Object> tem) {
        // Values are strings, and several names share one source: Installation.id fills
        // API-Client-ID, clientId, GID, SID and termId, so a changed source changes all five.
        Map<String, String> m = new HashMap<>();

        LehomeApplication ma = LehomeApplication.shareInstance();
        Context context = ma.getApplicationContext();
        m.put("API-Session-Token", NetWorkTextUtil.setText(NetWorkUtilMAPI.getSessionToken(context), ""));
        m.put("API-APP-ID", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppId(), ""));
        m.put("appId", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppId()));
        // The token is read twice, once for the empty check and once for the value; a null or
        // empty token is sent as "".
        m.put("API-Access-Token", TextUtils.isEmpty(NetWorkUtilMAPI.getAccessToken(context)) ? "" : NetWorkUtilMAPI.getAccessToken(context));
        m.put("API-Request-Timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("Content-Type", "application/json; charset=utf-8");
        m.put("API-Request-Signature", NetWorkTextUtil.setText(NetWorkUtilMAPI.getSHA1(context), ""));
        m.put("API-Request-Nonce", NetWorkUtilMAPI.getRandomNumber());
        m.put("API-User-OpenID", NetWorkTextUtil.setText(NetWorkUtilMAPI.getUserOpenId(context), ""));
        m.put("userOpenId", NetWorkTextUtil.setText(NetWorkUtilMAPI.getUserOpenId(context), ""));
        m.put("API-Client-ID", NetWorkTextUtil.setText(Installation.id(context), ""));
        m.put("API-Client-Type", "SQBJ-ANDROID");//api-client-type 客户端类型='SQBJ-ANDROID'
        m.put("clientId", NetWorkTextUtil.setText(Installation.id(context), ""));
        m.put("GID", NetWorkTextUtil.setText(Installation.id(context), ""));
        m.put("SID", NetWorkTextUtil.setText(Installation.id(context), ""));
        m.put("termId", NetWorkTextUtil.setText(Installation.id(context), ""));
        m.put("Access-Token", NetWorkTextUtil.setText(NetWorkUtilMAPI.getToken(context), ""));
        m.put("appVersion", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersion(context), ""));
        m.put("API-App-Version",NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersion(context), ""));
        m.put("API-App-Version-Code",NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersionCode(context), ""));
        m.put("clientVersion",NetWorkTextUtil.setText(NetWorkUtilMAPI.getAppVersion(context), ""));
        m.put("termTyp", "android");
        m.put("app_id", "android");//App在我们这里的标识
        m.put("Authorization", NetWorkTextUtil.setText(NetWorkUtilMAPI.getWuGuanAccessToken(context), ""));
        m.put("appAccessToken", NetWorkTextUtil.setText(NetWorkUtilMAPI.getAPPAccessToken(context), ""));

        // Edition-Type is sent only when the cached "edition" is non-empty, and then a non-empty
        // "header-edition" takes its place. With "edition" empty the header is left out even if
        // "header-edition" is set.
        String s = SPCache.manager(context).get("edition");
        if (!TextUtils.isEmpty(s)) {
            if(TextUtils.isEmpty(SPCache.manager(LehomeApplication.getAppContext()).get("header-edition"))){
                m.put("Edition-Type", s);
            }else{
                m.put("Edition-Type",SPCache.manager(LehomeApplication.getAppContext()).get("header-edition"));
            }
        }

        // Signing comes before headTag is added, so the MD5 covers only the caller's parameters.
        // Moving it after the put would pull the headers, including the per-request timestamp,
        // into the hash. A null map is not signed and gets no md5 header.
        validationSign(tem, m);

        // A null map is replaced so the headers still travel; otherwise the caller's own map gains
        // the "headTag" entry.
        if (tem == null) {
            tem = new HashMap<>();
        }
        tem.put("headTag", m);


        return tem;
    }

    /**
     * Stores the hex MD5 of the parameter JSON plus salt as "md5"; both the byte and the string
     * conversion use the platform default charset.
     */
    private void validationSign(Map<String, Object> tem, Map<String, String> m) {
        if (tem == null) {
            return;
        }
        String s = new Gson().toJson(tem);
        byte[] bytes = s.getBytes();
        bytes = concat(bytes, null);
        String hex = MD5Util.ecodeByMD5(new String(bytes));
        m.put("md5", hex);
    }

    /**
     * Returns a new array holding srcArr followed by destArr, where a null destArr means the salt
     * bytes; for example {1,2} and {3} give {1,2,3}.
     */
    public byte[] concat(byte[] srcArr, byte[] destArr) {

        if (destArr == null)
            destArr = "SIGN_SALT_PLACEHOLDER".getBytes();

        byte[] result = new byte[srcArr.length + destArr.length];
        System.arraycopy(srcArr, 0, result, 0, srcArr.length);
        System.arraycopy(destArr, 0, result, srcArr.length, destArr.length);
        return result;
    }

    @Override
    public void fiterResponse(HttpResponse httpResponse) {
        super.fiterResponse(httpResponse);

        getGID(httpResponse);
        getSID(httpResponse);
    }


    /**
     * Stores the first header named exactly "GID" (case-sensitive) in both SharedPreferencesUtil
     * and SPCache. The loop stops at that first match even if its value is null, so any later GID
     * header is ignored.
     */
    private static void getGID(HttpResponse httpResponse) {
        if (null != httpResponse.getAllHeaders()) {
            for (Header header : httpResponse.getAllHeaders()) {
                if ("GID".equals(header.getName())) {
                    if (header.getValue() != null) {
                        SharedPreferencesUtil.getInstance(LehomeApplication.shareInstance().getApplicationContext())
                                .savaValue("GID", header.getValue());
                        SPCache.manager(LehomeApplication.shareInstance().getApplicationContext())
                                .save("GID", header.getValue());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same rule as getGID, applied to the "SID" header.
     */
    private static void getSID(HttpResponse httpResponse) {
        if (null != httpResponse.getAllHeaders()) {
            for (Header header : httpResponse.getAllHeaders()) {
                if ("SID".equals(header.getName())) {
                    if (header.getValue() != null) {
                        SharedPreferencesUtil.getInstance(LehomeApplication.shareInstance().getApplicationContext())
                                .savaValue("SID", header.getValue());
                        SPCache.manager(LehomeApplication.shareInstance().getApplicationContext())
                                .save("SID", header.getValue());
                    }
                    break;
                }
            }

        }
    }

    /**
     * When goLogin flags the parsed response code, each hit increments the shared loginCount. Once
     * the count passes 15 it resets to 0, the login screen opens and interception is cleared;
     * otherwise the thread sleeps 500 ms and login is resubmitted. Logout replies return early, so
     * logging out never starts a login. Any exception, such as a response model that is not an
     * HttpCommonModel, is only printed.
     */
    @Override
    public void responseDeal(String result) {
        try {
            super.responseDeal(result);
            if (this instanceof HttpBriviLixUserLoginOutRequest) {
                return;
            }
            if (goLogin(((HttpCommonModel) getHttpResponseModel()).getRspCd())) {
                if (++loginCount > 15) {
                    loginCount = 0;
                    HttpBriviLixUserLoginRequest.goLoginActivity(getActivity());
                    HttpBriviLixUserLoginRequest.resetInterceptLogin();
                } else {
                    if (goLogin(((HttpCommonModel) getHttpResponseModel()).getRspCd())) {
                        if (++loginCount > 15) {
                            loginCount = 0;
                            HttpBriviLixUserLoginRequest.goLoginActivity(getActivity());
                            HttpBriviLixUserLoginRequest.resetInterceptLogin();
                        } else {
                            Thread.sleep(500L);
                            HttpBriviLixUserLoginRequest.login(getActivity());
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Static, so the count is shared by every request instance until it is reset at the limit.
     */
    private static int loginCount = 0;


    //需要跳转登陆页面
    private boolean goLogin(String rspCd) {
        return false;
    }

    /**
     * GET gives a URL-encoded query string and POST the Gson JSON of the map; a null map, any
     * other request type or any exception yields "".
     */
    @Override
    public String pageParames(Map<String, Object> parames) {
        if (parames == null) {
            return "";
        }
        try {
            switch (getRequestType()) {
                case RequestTypeGet:
                    return getParamesGetStr(parames);
                case RequestTypePost:
                    return new Gson().toJson(parames);
            }
        } catch (Exception e) {
            Log.i(HttpBriviLixRequest.class.getSimpleName() + "page parames exception", e.toString());
        }
        return "";
    }

    /**
     * Joins name=value pairs with "&", skipping null values, using toString for the rest and
     * dropping the trailing "&". For example {a:1, b:null, c:"x y"} gives "a=1&c=x+y", in key
     * iteration order. An empty result makes deleteCharAt(-1) throw, which pageParames catches and
     * returns "".
     */
    private String getParamesGetStr(Map<String, Object> parames) {
        StringBuffer stringBuffer = new StringBuffer("");
        for (String name : parames.keySet()) {
            Object raw = parames.get(name);
            if (raw == null) {
                continue;
            }
            String value = raw.toString();
            stringBuffer.append(encodeParam(name));
            stringBuffer.append("=");
            stringBuffer.append(encodeParam(value));
            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    /**
     * UTF-8 form encoding turns a space into "+" and "&" into "%26"; if the encoding were
     * unsupported, the raw string is returned.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }


}
