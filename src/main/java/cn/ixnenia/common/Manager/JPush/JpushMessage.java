/*
 * Base type for push messages, filled by Gson from the push JSON. execute is the entry point: it
 * stops when businessId is empty, otherwise it runs parseMessage and then both handleMessage
 * overloads. Subclasses override these to pull out their own payload and react to it. Shared
 * helpers give a display title for a message type, mark a message read on the server, and bring
 * the home activity forward.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;

import org.json.JSONObject;

/**
 * 极光推送返回的实体类
 */
public class JpushMessage {
    private String alert;
    /**
     * 消息ID
     */
    private String msgId;
    /**
     * 消息类型
     */
    private String msgType;
    /**
     * 业务ID，区分是链接信息或系统消息
     */
    private String businessId;
    /**
     * 消息体（目前是json字符串）
     */
    private String businessContent;
    private String type;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    /**
     * 消息类型
     *
     * @param msgType
     * @return
     */
    public static String getTitle(String msgType) {
        // An empty type and a type that is not an enum constant name both give the default title.
        // Enum.valueOf matches names exactly, so a lower-case form of a constant also falls back.
        if (StringUtil.isEmpty(msgType)) return "系统消息";

        MessageType mt;
        try {
            mt = MessageType.valueOf(msgType);
        } catch (IllegalArgumentException e) {
            mt = null;
        }
        if (mt == null) return "系统消息";

        return mt.getName();
    }

    /**
     * 标记消息已读
     *
     * @param context
     */
    public void markMessageRead(Context context) {
        // An id of "0" is treated like a missing id, so no request is made.
        if (StringUtil.isEmpty(getMsgId()) || getMsgId().equalsIgnoreCase("0")) return;

        // Fire-and-forget PUT with no body. Both callbacks ignore the outcome, so a failed mark is
        // neither retried nor reported.
        VolleyUtil.execute(context, Request.Method.PUT, HttpUrl.markMessageRead(getMsgId()), null, new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError, int he) {

            }

            @Override
            public void onResponse(JSONObject jsonObject, int he) {

            }
        }, false);
    }

    /**
     * 唤醒程序到前台
     *
     * @param context
     */
    public void intoApplicationForeground(Context context) {
        // Starts the home activity only when the app is in the background. NEW_TASK is needed for
        // a non-Activity context, and CLEAR_TOP drops activities above an existing instance.
        if (!LehomeApplication.shareInstance().isAppOnForeground()) {
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName(context, LeHomeActivity.class));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
        }
    }

    /**
     * 总入口
     *
     * @param context
     * @param bundle
     * @param foreground
     */
    public void execute(Context context, Bundle bundle, boolean foreground) {
        if (!StringUtil.isNotEmpty(getBusinessId())) return;

        // Parsing runs first so subclass fields are set before either handler reads them. Both
        // overloads are called, two-argument first, so a subclass may override whichever one it
        // needs.
        parseMessage();
        handleMessage(context, foreground);
        handleMessage(context, bundle, foreground);
    }

    public void parseMessage() {

    }

    /**
     * 消息推送 是当前页面刷新，还是跳转到另一个页面
     *
     * @param context
     * @param foreground 是点击行为 或是 推送行为
     */
    public void handleMessage(Context context, boolean foreground) {

    }

    public void handleMessage(Context context, Bundle bundle, boolean foreground) {

    }

    /**
     * 扩展操作
     *
     * @param context
     */
    public void extendOperation(Context context) {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
