/*
 * Sends error reports to MobclickAgent.reportError as a JSON string that holds the phone value
 * read from SPCache, the device model, product, release, brand and SDK level, and the log text.
 * One overload takes the text directly and the other turns a Throwable into its stack trace. If
 * building the JSON throws JSONException, that exception's own stack trace is sent instead.
 */
package com.soltelor.ljy.frame.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengWrapper {

    /**
     * 添加友盟错误日志
     * @param context
     * @param log
     */
    public static void reportLog(Context context, String log){
        String reportLog;
        try {
        String phone = SPCache.manager(context).get("phone");

            JSONObject jsonObject = new JSONObject();
            // A null phone value leaves the key out, since JSONObject.put removes a key given
            // null.
            jsonObject.put("phone", phone);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("product", Build.PRODUCT);
            jsonObject.put("release", Build.VERSION.RELEASE);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("sdk", Build.VERSION.SDK_INT);
            jsonObject.put("log", log);
            reportLog = jsonObject.toString();
        } catch (JSONException e){
            e.printStackTrace();
            // The original log text is lost in this branch, but a report is still sent.
            reportLog = Log.getStackTraceString(e);
        }

        MobclickAgent.reportError(context, reportLog);
    }

    /**
     * 添加友盟错误日志
     * @param context
     * @param throwable
     */
    public static void reportLog(Context context, Throwable throwable){
        String reportLog;
        try {
            String phone = SPCache.manager(context).get("phone");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("product", Build.PRODUCT);
            jsonObject.put("release", Build.VERSION.RELEASE);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("sdk", Build.VERSION.SDK_INT);
            jsonObject.put("log", Log.getStackTraceString(throwable));
            reportLog = jsonObject.toString();
        } catch (JSONException e){
            e.printStackTrace();
            reportLog = Log.getStackTraceString(e);
        }

        MobclickAgent.reportError(context, reportLog);
    }
}
