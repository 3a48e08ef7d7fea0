/*
 * Sends a message, or a throwable's stack trace, to UMeng's error reporting, wrapped as JSON
 * together with the phone value read from SPCache. Both overloads build the same two-field object.
 * If building it throws JSONException, the stack trace of that JSONException is reported instead
 * of the original content.
 */
package com.dalverix.door.log;

import android.content.Context;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UMeng Log日志抓取factory
 *
 */
public class UMengAccessControlLog {

    public static void reportLog(Context appContext, String log) {
        String info;
        try {
            String phone = SPCache.manager(appContext).get("phone");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("log", log);
            info = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            info = Log.getStackTraceString(e);
        }
        MobclickAgent.reportError(appContext, info);
    }

    /**
     * Converts e to its stack-trace text before wrapping it, so the report holds the full trace
     * rather than only the message.
     */
    public static void reportLog(Context appContext, Throwable e) {
        String info;
        try {
            String phone = SPCache.manager(appContext).get("phone");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("log", Log.getStackTraceString(e));
            info = jsonObject.toString();
        } catch (JSONException err) {
            err.printStackTrace();
            info = Log.getStackTraceString(err);
        }
        MobclickAgent.reportError(appContext, info);
    }

}
