/*
 * Base class for push messages. It holds the fields common to every push and defines the hooks
 * that subclasses override. Callers fill the fields through the setters and then call execute,
 * which runs parseMessage and handleMessage only when a business id is present. handleMessage may
 * hand the object on, and extendOperation is the hook for a later UI step such as a dialog. Shared
 * helpers build a display title from the type, mark a message read on the server and bring the app
 * to the foreground.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;

import org.json.JSONObject;

public class JpushMessage {

    private String msgId;//消息Id
    private String msgType;//消息类型
    private String businessId;//消息业务Id
    private String businessContent;//消息内容
    private String alert;//消息提示

    public JpushMessage() {
    }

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
     * 获取标题
     */
    public static String getTitle(String msgType) {

        // The type string must match a MessageType constant name exactly, or valueOf throws
        // IllegalArgumentException, which becomes the fallback title. For example, null, "" or an
        // unknown name all give "系统消息", while a matching name gives that constant's getName().
        String title = "";
        if (StringUtil.isEmpty(msgType)) {
            title = "系统消息";
        } else {
            MessageType messageType;
            try {
                messageType = MessageType.valueOf(msgType);
            } catch (IllegalArgumentException e) {
                messageType = null;
            }
            title = messageType == null ? "系统消息" : messageType.getName();
        }

        return title;
    }

    /**
     * 标记消息已消费
     *
     * @param context
     */
    public void markMessageRead(Context context) {

        // Ids that are empty or "0" are skipped, so no request is sent for them.
        if (StringUtil.isEmpty(getMsgId()) || getMsgId().equalsIgnoreCase("0")) {
            return;
        }

        // This PUT is fire-and-forget. Both callbacks are empty, so neither success nor failure
        // reaches the caller.
        VolleyUtil.execute(context, Request.Method.PUT, HttpUrl.markMessageRead(getMsgId()), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
            }

            @Override
            public void onError(VolleyError error, int tag) {
            }
        }, false);
    }


    /**
     * 前置程序，用于APP不在前台的情况下
     */
    public void intoApplicationForeground(Context context){

        // Does nothing while the app is already in the foreground.
        if (LehomeApplication.shareInstance().isAppOnForeground()) {
            return;
        }

        Intent intent = new Intent();
        // The last recorded top activity is preferred, so the user returns to where they were;
        // without one, the home activity is launched.
        if (LeHomeActivity.topActivity != null) {
            ComponentName component = LeHomeActivity.topActivity.getComponentName();
            intent.setComponent(component);
        } else {
            ComponentName component = new ComponentName(context, LeHomeActivity.class);
            intent.setComponent(component);
        }
        // NEW_TASK is needed to start from a non-activity context. CLEAR_TOP brings the existing
        // instance forward instead of adding a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /************************************************复写方法******************************************/
    /**
     * 解析消息
     */
    public void parseMessage() {
    }

    /**
     * 前台和后台消息相关处理
     */
    public void handleMessage(Context context, boolean fromNotice) {
    }

    /**
     * 扩展操作
     *
     * @param context
     */
    public void extendOperation(Context context) {
    }

    /**
     * 外部启动
     */
    public void execute(Context context, boolean fromNotice) {

        // Without a business id neither hook runs. parseMessage always runs before handleMessage,
        // so handling can use the fields parsed into the subclass.
        if (StringUtil.isNotEmpty(getBusinessId())) {
            parseMessage();
            handleMessage(context, fromNotice);
        }
    }

}
