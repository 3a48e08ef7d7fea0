/*
 * Receives the push SDK's broadcasts and branches on the integer "action" extra. For 10001 it
 * reads the payload, task id and message id and sends a feedback receipt through PushManager,
 * printing whether that call succeeded. For 10002 it calls uploadClientInfo, which gathers a
 * device identifier and the app version and posts them as JSON through LeHomeRequest.
 * uploadMAPIClientInfo builds a second JSON report with the user, community and push vendor ids
 * and sends it through VolleyUtilMAPI.
 */
package com.getui.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {
    /**
     * Handler() binds to the Looper of the thread that creates the receiver; it is handed to
     * LeHomeRequest.httpPostRequest, and handleMessage reads msg.obj as a ResponseInfo<String>.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo<String> stringResponseInfo = (ResponseInfo<String>) msg.obj;
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // A missing action extra reads as 0 from getInt and, like any unlisted value, falls to
        // default and is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(
                        context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用"
                        + (result ? "成功" : "失败"));

                if (payload != null) {
                    new String(payload);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                // The cid extra is passed on, but uploadClientInfo reads the client id from
                // PushManager itself.
                uploadClientInfo(context, cid);
                break;
            default:
                break;
        }
    }

    /**
     * Gson body for uploadMAPIClientInfo; field names become the JSON keys, so renaming a field
     * changes what the server receives.
     */
    class MAPIClientInfo {
        String userOpenId;
        String communityId;
        String clientVersion;
        String clientOSName;
        String clientOSVersion;
        String channel;
        List<PushItem> pushItemList;
    }

    class ClientInfo {
        String clientId;		//clientId
        String deviceNumber;		//设备标识
        String appVersion;		//app版本
        String osName;		//系统名称
        String osVersion;		//系统版本
        String channelId;		//渠道ID
        String equipmentIdentifier;// 设备标示
        String versionCode;//版本号
    }

    /**
     * One push vendor entry inside pushItemList.
     */
    class PushItem {
        String vendorType;
        String vendorClientId;
        String deviceToken;
    }

    private void uploadMAPIClientInfo(Context context, String clientId) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            MAPIClientInfo mapiClientInfo = new MAPIClientInfo();
            mapiClientInfo.userOpenId = SharedPreferencesUtil.getInstance(context).getUserOpenId();
            // Concatenating with "" turns the int area id into text; area 12 becomes "12".
            mapiClientInfo.communityId = "" + SharedPreferencesUtil.getInstance(context).getAreaId();
            mapiClientInfo.clientVersion = pi.versionName;
            mapiClientInfo.clientOSName = "ANDROID";
            mapiClientInfo.clientOSVersion = Constance.OS_VERSION;
            mapiClientInfo.channel = "";
            // pushItemList is filled only when the SDK already has a client id; otherwise it stays
            // null and is sent as "pushItemList": null.
            if (!TextUtils.isEmpty(PushManager.getInstance().getClientid(context))) {
                List<PushItem> pushItems = new ArrayList<PushItem>();
                PushItem pushItem = new PushItem();
                pushItem.vendorType = "1";
                pushItem.vendorClientId = PushManager.getInstance().getClientid(context);
                pushItems.add(pushItem);
                mapiClientInfo.pushItemList = pushItems;
            }

            // serializeNulls keeps unset fields in the JSON as null instead of omitting their
            // keys.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String mapiClientInfoJson = gson.toJson(mapiClientInfo);
            Log.e("PushDemoReceiver", "=== SplashActivity new upload device request === :" + mapiClientInfoJson);

            VolleyUtilMAPI.execute(
                    context,
                    1,
                    HttpUrl.upLoadMAPIClientInfo(),
                    null, new ResponseListener() {

                        @Override
                        public void onResponse(
                                JSONObject resonseObj,
                                int tag) {
                            try {
                                // Only the systemTime field of the reply is read and logged; a
                                // reply without it raises JSONException, which is printed.
                                String timeStamp = resonseObj.getString("systemTime");
                                Log.e("systemTime", timeStamp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int tag) {
                        }
                    }, mapiClientInfoJson, 1, false, false, false
            );
        } catch (Exception e) {
            // Failures such as an unknown package name are printed and the upload is skipped.
            e.printStackTrace();
        }
    }

    //上传设备标识等信息
    private void uploadClientInfo(Context context, String clientId){
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can return null or empty; then an id kept in the private
            // "push_client_info" preferences is used instead, generated once on first need.
            String phoneId = tm.getDeviceId();
            if (TextUtils.isEmpty(phoneId)) {
                SharedPreferences sp = context.getSharedPreferences("push_client_info", Context.MODE_PRIVATE);
                phoneId = sp.getString("generated_device_id", null);
                if (TextUtils.isEmpty(phoneId)) {
                    //生成一个唯一标识
                    long time = System.currentTimeMillis();
                    // This is the time in milliseconds times 100, plus 0 to 998. For example, 5000 ms
                    // gives 500000 to 500998. The value is stored and reused on later uploads.
                    phoneId = String.valueOf(time * 100 + new Random().nextInt(999));
                    // commit() writes synchronously, so the id is saved before the upload is built
                    // and later runs reuse the same value.
                    sp.edit().putString("generated_device_id", phoneId).commit();
                }
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            RequestParams params = new RequestParams();
            params.addHeader("Content-Type", "application/json");
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.clientId = PushManager.getInstance().getClientid(context);
            clientInfo.deviceNumber = phoneId;
            clientInfo.appVersion = pi.versionName;
            clientInfo.osName = "ANDROID";
            clientInfo.osVersion = Constance.OS_VERSION;
            clientInfo.channelId = "jiaodajiayuan";
            // The same id fills deviceNumber and equipmentIdentifier; versionCode is the int code
            // as text, so 42 becomes "42".
            clientInfo.equipmentIdentifier = phoneId;
            clientInfo.versionCode = pi.versionCode+"";
            Gson gson = new GsonBuilder().serializeNulls().create();
            String json = gson.toJson(clientInfo);
            Log.e("PushDemoReceiver", "=== SplashActivity old upload device request === :" + json);
            try {
                // A failure to build the body is only printed, and the request below is still sent
                // without a body.
                params.setBodyEntity(new StringEntity(json, "UTF-8"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Posts to upLoadClientInfo with the JSON Content-Type header set above; the reply
            // goes to uploadHandler.
            LeHomeRequest.httpPostRequest(context,
                    HttpUrl.upLoadClientInfo(), params, uploadHandler, false);

        } catch (Exception e1) {
            // Any other failure, such as a SecurityException from getDeviceId without phone-state
            // permission, is printed and nothing is uploaded.
            e1.printStackTrace();
        }
    }
}
