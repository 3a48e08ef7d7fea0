/*
 * Builds card-management requests as JSON and sends them to the wallet app, then turns the app's
 * replies into ResponseCallback calls. Each request holds a numeric command and an applet id.
 * sendRequestToMocam adds the current session id and starts the wallet's SDKEntryActivity with the
 * JSON in a "request" extra. Replies arrive as intents with a "response" extra, which
 * handleResponse parses into code, msg, command and data. APDU transmission does not use an
 * intent: doTransmit calls the bound RemoteService directly, so setRemoteService and a positive
 * setSessionId must come first.
 */
package com.cmcc.wallet.nfc.api.core.operate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.cmcc.wallet.mocam.aidl.RemoteService;
import com.cmcc.wallet.nfc.api.core.ResponseCallback;
import com.cmcc.wallet.nfc.api.core.utils.AppMangerUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MocamCardOperator implements CardOperation{


    /**
     * remote service
     */
    private RemoteService remoteService;
    /**
     * session ID
     */
    private long sessionId;
    /**
     * Response callback
     */
    private ResponseCallback responseCallback;


    /**
     * Set session ID
     *
     * @param aSessionId
     */
    public void setSessionId(long aSessionId) {
        this.sessionId = aSessionId;
    }

    /**
     * 处理SDK返回的信息
     * <h3>处理和包指令响应</h3>
     *
     * @param intent   Statement echo intent
     * @param receiver Statement response monitor
     */
    protected void handleResponse(Intent intent, ResponseReceiver receiver) {
        // An intent without a "response" extra is ignored completely, and the receiver is not
        // notified.
        if (intent != null && intent.hasExtra("response")) {// SDK返回的数据
            String responseString = intent.getStringExtra("response");
            // The receiver is notified before parsing, so a malformed reply still counts as
            // received.
            receiver.onReceived();
            // These defaults stay for any field that is absent; for example a reply of {"code":0}
            // is reported as code 0, the default msg, command 0 and data "".
            int code = 10003;
            int command = 0;
            String msg = "和包未正确响应";
            String data = "";
            JSONObject response = null;
            try {
                response = new JSONObject(responseString);
                if (response.has("code")) {
                    code = response.getInt("code");
                }
                if (response.has("msg")) {
                    msg = response.getString("msg");
                }
                if (response.has("command")) {
                    command = response.getInt("command");
                }
                if (response.has("data")) {
                    data = response.getString("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (responseCallback != null) {
                responseCallback.onResponse(code, msg, command, data);
            }
        }
    }

    /**
     * Set remote service
     *
     * @param aRemoteService
     */
    public void setRemoteService(RemoteService aRemoteService) {
        this.remoteService = aRemoteService;
    }

    /**
     * Set response callback
     *
     * @param callback
     */
    public void setResponseCallback(ResponseCallback callback) {
        responseCallback = callback;
    }

    @Override
    public void doChangeDefaultCard(Context context, String instanceId, boolean asd) {
        // Sends command 120; forceSet carries the asd flag.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appletId", instanceId);// 实例ID
        paramsMap.put("command", 120);
        paramsMap.put("forceSet", asd);
        sendRequestToMocam(context, new JSONObject(paramsMap).toString());
    }

    @Override
    public void doInitSE(Context context, String defaultCardInstanceId) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appletId", defaultCardInstanceId);// 实例ID
        // Sends command 200 with the default card's instance id.
        paramsMap.put("command", 200);
        sendRequestToMocam(context, new JSONObject(paramsMap).toString());
    }

    @Override
    public void doInstallCard(Context context, String compId, boolean updateIfExist) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appletId", compId);
        // Sends command 100; isUpdate carries updateIfExist.
        paramsMap.put("command", 100);
        paramsMap.put("isUpdate", updateIfExist);// 是否更新
        sendRequestToMocam(context, new JSONObject(paramsMap).toString());
    }

    @Override
    public int doTransmit(String appletId, String apdu) {
        // A service and a positive session id are both required; otherwise the callback gets code
        // 10000 with command 140, and 10000 is returned.
        if (remoteService != null && sessionId > 0) {
            int result = 0;
            try {
                // The service's int result is returned unchanged; a RemoteException becomes 10001
                // and does not reach the callback.
                result = remoteService.sendCommand(sessionId, 130, 0, apdu);
            } catch (RemoteException e) {
                e.printStackTrace();
                result = 10001;
            }
            return result;
        } else {
            if (responseCallback != null) {
                responseCallback.onResponse(10000, "认证错误", 140, "未安装和包");
            }
            return 10000;
        }
    }

    @Override
    public void doUninstallCard(Context context, String compId) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("appletId", compId);
        // Sends command 110.
        paramsMap.put("command", 110);
        sendRequestToMocam(context, new JSONObject(paramsMap).toString());
    }

    /**
     * Send request to Mocam
     *
     * @param context
     * @param requestParam
     */
    @Override
    public void sendRequestToMocam(Context context, String requestParam) {
        // Succeeds if either wallet package name is installed.
        if (AppMangerUtils.isMocamInstalled(context)) {
            try {
                JSONObject request = new JSONObject(requestParam);
                // Any "session" key already in requestParam is overwritten here.
                request.put("session", sessionId);
                Intent mIntent = new Intent();
                mIntent.putExtra("request", request.toString());
                mIntent.setPackage(context.getPackageName());
                // The explicit component targets the entry activity inside whichever wallet
                // package getMocamPackageName picks.
                mIntent.setComponent(new ComponentName(AppMangerUtils.getMocamPackageName(context),
                        "com.cmcc.wallet.mocam.activity.SDKEntryActivity"));
                // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK;
                // the other two flags keep the entry activity out of recents and off the back
                // stack.
                if (!(context instanceof Activity)) {
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                context.startActivity(mIntent);
            } catch (JSONException e) {
                e.printStackTrace();
                // If requestParam is not valid JSON, nothing is launched and the callback gets
                // 10004.
                if (responseCallback != null) {
                    responseCallback.onResponse(10004, "请求参数格式错误", 0, null);
                }
            }
        } else {
            if (responseCallback != null) {
                // If neither wallet package is installed, the callback gets 10002.
                responseCallback.onResponse(10002, "和包未安装", 0, null);
            }
        }
    }

}
