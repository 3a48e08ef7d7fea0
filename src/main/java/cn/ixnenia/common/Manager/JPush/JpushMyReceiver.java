/*
 * Handles JPush broadcasts. On registration it caches the registration id, announces it through
 * MessageManager and uploads device info. On a received or opened push it parses the extra JSON
 * into a JGMessageBean and may stop to send the user to SMS login. Otherwise it dispatches the
 * push to a JpushMessage built by JpushMessageFactory, to the pop-up or jump helpers, or to both.
 * The received and opened branches run the same login gate but differ in what they do afterwards.
 * The static MESSAGE_TYPE field is written here and read by message classes to tell custom
 * messages from notifications.
 */
package cn.ixnenia.common.Manager.JPush;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.BackgroundBeaconManager;
import cn.ixnenia.Redesign.Function.OldClass.global.WelcomeActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.Manager.DynamicsManager;
import cn.ixnenia.common.Manager.DynamicsManagerUtil;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.DeviceUtils;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;

import com.google.gson.Gson;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushMyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Holds the last action seen by the received branch, either ACTION_MESSAGE_RECEIVED or
     * ACTION_NOTIFICATION_RECEIVED. It is static so message handlers such as
     * JpushNewBitUserTaskMessage can compare against it. It keeps its value until the next
     * received push overwrites it, and the opened branch leaves it unchanged.
     */
    public static String MESSAGE_TYPE;//标记消息的类型 JpushMessage
    private AnimationDialog animationDialog;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle builds the log text from every extra before any branch is chosen.
        Log.i(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            // Saved before UplodeDevice runs, because UplodeDevice reads the id back from this
            // same cache key instead of taking it as a parameter.
            SPCache.manager(context).save("cache_jpush_registerid", regId);
            MessageManager.manager().sendMessage("jiguangPushId", regId);

            UplodeDevice(context);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            LogUtils.log("JpushMyReceiver:" + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//推送极光自定义消息和推送极光通知的统一两个广播
            // Recorded before dispatch so that the handlers invoked below can see which of the two
            // actions delivered this push.
            MESSAGE_TYPE = intent.getAction();

            MessageManager.manager().sendMessage("jiguangPushMsg");

            String messge = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            final String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
            final String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Runs for every received push before the login gate, so the key refresh happens even
            // when the method returns early below.
            handlerAlert(context, alert);
            // Gson yields null for a null or empty extra string. The fallback bean gives the
            // getters below an object to read from.
            JGMessageBean jgMessagePopBean = new Gson().fromJson(extra, JGMessageBean.class);
            if (jgMessagePopBean == null) jgMessagePopBean = new JGMessageBean();
            String jumpUrl = jgMessagePopBean.getForward_value();
            String is_jump = jgMessagePopBean.getIs_jump();
            String is_pop = jgMessagePopBean.getIs_pop();
            String pop_value = jgMessagePopBean.getPop_value();
            try {
                // forward_value is itself a JSON string. If it lacks isNeedLogin, get throws
                // JSONException, which is caught below, and processing continues as if no login
                // were required.
                if (StringUtil.isNotEmpty(jumpUrl)) {
                    JSONObject jsonObject = new JSONObject(jumpUrl);
                    String isNeedLogin = (String) jsonObject.get("isNeedLogin");
                    if ("YES".equals(isNeedLogin)) {//如果跳转连接里面isNeedLogin为yes，则打开登录界面
                        final String token = SharedPreferencesUtil.getInstance(context).getToken();
                        // Only a missing token triggers the gate; a logged-in user falls through
                        // to normal dispatch.
                        if (TextUtils.isEmpty(token)) {
                            if (LeHomeActivity.topActivity == null || !(LeHomeActivity.topActivity instanceof WelcomeActivity)) {//当前APP在欢迎页时不打开登录界面
                                Intent intent_login = new Intent(context, LoginBySmsActivity.class);
                                intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent_login);
                            }
                            // Returns whether or not the login screen was opened. An
                            // unauthenticated push therefore skips the factory dispatch and the
                            // pop-up handling below.
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 自定义消息体（IM消息，如现金红包）交给消息工厂处理；不是消息体的文本得到 null
            JpushMessage customMessage = JpushMessageFactory.creatJpushMessage(alert, messge);
            if (customMessage != null) {
                // On receipt the factory message runs with isNotice false, while the opened branch
                // passes true. Unlike the opened branch, this one does not return, so the pop and
                // jump checks still run afterwards.
                customMessage.execute(context, bundle, false);
            }
            if ("YES".equals(is_pop)) {//如果为YES，代表推送自带弹窗
                // Here the flag passed to the pop and jump helpers is true, the reverse of the
                // opened branch. Pop takes precedence over jump, and a pop returns before the log
                // lines.
                JGMessageBean jgMessageBean = DynamicsManager.handlerPushPop(extra, pop_value, true);
                if (jgMessageBean != null) {
                    jgMessageBean.execute(context, bundle, true);
                }
                return;
            } else if ("YES".equals(is_jump)) {//如果为YES，代表推送自带跳转,针对通知栏消息和异步动作请一律使用 JGMessageBean
                DynamicsManagerUtil.getInstance().pushMessageIntent(context, extra, bundle, true);
            }
            Log.d(TAG, "[MyReceiver] 接收msg : " + messge);
            Log.d(TAG, "[MyReceiver] 接收alert : " + alert);
            Log.d(TAG, "[MyReceiver] 接收extra : " + extra);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String messge = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            final String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
            final String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

            // Same parsing and login gate as the received branch, but MESSAGE_TYPE is not updated
            // and handlerAlert is not called.
            JGMessageBean jgMessagePopBean = new Gson().fromJson(extra, JGMessageBean.class);
            if (jgMessagePopBean == null) jgMessagePopBean = new JGMessageBean();
            String jumpUrl = jgMessagePopBean.getForward_value();
            String is_jump = jgMessagePopBean.getIs_jump();
            String is_pop = jgMessagePopBean.getIs_pop();
            String pop_value = jgMessagePopBean.getPop_value();

            try {
                if (StringUtil.isNotEmpty(jumpUrl)) {
                    JSONObject jsonObject = new JSONObject(jumpUrl);
                    String isNeedLogin = (String) jsonObject.get("isNeedLogin");
                    if ("YES".equals(isNeedLogin)) {//如果跳转连接里面isNeedLogin为yes，则打开登录界面
                        final String token = SharedPreferencesUtil.getInstance(context).getToken();
                        if (TextUtils.isEmpty(token)) {
                            if (LeHomeActivity.topActivity == null || !(LeHomeActivity.topActivity instanceof WelcomeActivity)) {//当前APP在欢迎页时不打开登录界面
                                Intent intent_login = new Intent(context, LoginBySmsActivity.class);
                                intent_login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent_login);
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 点开的自定义消息（动态、友邻消息等）交给消息工厂，按点击处理
            JpushMessage openedMessage = JpushMessageFactory.creatJpushMessage(alert, messge);
            if (openedMessage != null) {
                // A factory message consumes the tap: it runs with isNotice true and nothing else
                // happens.
                openedMessage.execute(context, bundle, true);
                return;
            }
            if ("YES".equals(is_pop)) {//如果为YES，代表推送自带弹窗
                // On a tap the pop and jump helpers get false, and both paths return.
                JGMessageBean jgMessageBean = DynamicsManager.handlerPushPop(extra, pop_value, false);
                if (jgMessageBean != null) {
                    jgMessageBean.execute(context, bundle, false);// 处理公告类消息
                }
                return;
            } else if ("YES".equals(is_jump)) {//如果为YES，代表推送自带跳转,针对通知栏消息和异步动作请一律使用 JGMessageBean
                DynamicsManagerUtil.getInstance().pushMessageIntent(context, extra, bundle, false);
                return;
            } else {
                // Fallback for a tap with no factory message, no pop and no jump: open
                // LeHomeActivity. FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                // from a non-activity context such as this receiver's.
                Intent i = new Intent(context, LeHomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            // These log lines are reached only on the fallback path, since every other outcome
            // above returns.
            Log.d(TAG, "[MyReceiver] 接收msg : " + messge);
            Log.d(TAG, "[MyReceiver] 接收alert : " + alert);
            Log.d(TAG, "[MyReceiver] 接收extra : " + extra);
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks and connection changes are only logged.
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 认证权限被收回时刷新门禁钥匙
     *
     * @param alert
     */
    private void handlerAlert(Context context, String alert) {
        // The alert text is matched by substring against a fixed phrase. The refresh runs only
        // when both a cached phone number and a login token are present, and the callback's total
        // is ignored.
        if (!TextUtils.isEmpty(alert)) {
            if (alert.contains("认证权限被认证业主收回并移除家人圈")) {
                final SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
                if (!TextUtils.isEmpty(SPCache.manager(context).get("phone")) && !TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
                    BackgroundBeaconManager.refreshBeaconKeys(totalAmount -> {

                    });
                }
            }
        }
    }

    /**
     * Starts LeHomeActivity with NEW_TASK, CLEAR_TOP and SINGLE_TOP, so an existing home instance
     * is brought to the front and the activities above it are cleared instead of a new copy being
     * stacked.
     */
    private void goAppHome(Context context) {
        Intent homeIntent = new Intent(context, LeHomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(homeIntent);
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra. The notification id is read as an int and the connection flag
        // as a boolean because they are not strings; other keys are read with getString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is skipped with a log line. For a JSON extra such as
                // {"a":"1","b":"2"}, two lines with [a - 1] and [b - 2] are appended under the
                // extra key.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A non-JSON extra only logs an error; the remaining keys are still printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 上传设备信息
     *
     * @param context
     */
    public void UplodeDevice(Context context) {

        // Reads the id saved in the registration branch through the application context. The
        // channel stays an empty string if AnalyticsConfig throws, and the upload still goes ahead
        // with it.
        final String registerID = SPCache.manager(LehomeApplication.getAppContext()).get("cache_jpush_registerid");
        String channel = "";
        try {
            channel = AnalyticsConfig.getChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceUtils.upLoadDevice(channel, registerID);
    }

    private void initChannel(Context context) {
        // Notification channels exist only from Android O, so on older versions this does nothing.
        // It creates one group and one high-importance channel with lights, vibration and a sound
        // from the app's raw resources, linked through the group id.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannelGroup group = null;
                group = new NotificationChannelGroup("MyGroupId", "自定义通知组");
                manager.createNotificationChannelGroup(group);
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.newsms);

                NotificationChannel channel = new NotificationChannel("MyChannelId", "自定义通知", NotificationManager.IMPORTANCE_HIGH);
                channel.setGroup("MyGroupId");
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setSound(uri, null);
                manager.createNotificationChannel(channel);
            }
        }
    }


}
