/*
 * Adds a signed header set whose values come from VolleyUtilMAPI and the install id. An md5 is
 * computed over the Gson JSON of the caller's parameters with the fixed salt appended, and the
 * headers are then nested under "headTag" in the returned map.
 */
package cn.ixnenia.Redesign.Http.Common;

import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;

import com.android.networkengine.sqbj.util.Installation;
import com.soltelor.ljy.frame.util.MD5Util;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HttpSheQuBanJinRequest<T extends HttpSheQuBanJinRequest, R extends HttpModel, B extends HttpModel> extends HttpRequest<T, R, B> {


    @Override
    public Map<String, Object> fiterRequest(Map<String, Object> tem) {
        Map<String, Object> m = new HashMap<>();
        m.put("API-Request-Signature",VolleyUtilMAPI.getSha1());
        m.put("API-Request-Timestamp", VolleyUtilMAPI.getCurrentTime());
        m.put("API-Request-Nonce",VolleyUtilMAPI.getRandomNumber());
        m.put("API-User-OpenID",VolleyUtilMAPI.getUserOpenId(LehomeApplication.shareInstance().getApplicationContext()));
        m.put("API-Session-Token",VolleyUtilMAPI.getSessionToken(LehomeApplication.shareInstance().getApplicationContext()));
        m.put("API-APP-ID",VolleyUtilMAPI.getAppId());
        m.put("API-Client-ID", Installation.id(LehomeApplication.shareInstance()));
        m.put("API-Access-Token",VolleyUtilMAPI.getAccessToken(LehomeApplication.shareInstance().getApplicationContext()));
        // Unlike HttpBriviLixRequest, a null map is still signed: Gson writes null as "null", so
        // the hash is taken over "null" plus the salt. Signing precedes adding headTag, so the
        // headers stay out of the hash.
        String s = new Gson().toJson(tem);
        s = s + "SIGN_SALT_PLACEHOLDER";
        m.put("md5", MD5Util.ecodeByMD5(s));

        if (tem == null) {
            tem = new HashMap<>();
        }
        tem.put("headTag", m);


        return tem;
    }
}
