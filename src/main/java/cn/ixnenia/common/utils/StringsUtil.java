/*
 * Mixed helpers for money text, string trimming and width, permission, location and notification
 * checks, a new-user task report, and posting a push message as a system notification. Money
 * strings arrive in fen and are shown in yuan with two decimals, optionally after the currency
 * sign. The permission and location checks read the application context from LehomeApplication,
 * not a passed context.
 */
package cn.ixnenia.common.utils;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.TypedValue;

import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.PutNewBitCompleteResp;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;

import cn.jpush.android.api.JPushInterface;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 字符串、金额、权限等工具
 */
public class StringsUtil {

    /**
     * 完成回调
     */
    public interface CompleteListener {
        void onComplete();
    }

    /**
     * 金额符号
     */
    public static char getJinBizifu() {
        return '¥';
    }

    /**
     * 分转元，保留两位小数
     */
    public static String convertMoney(String fen) {
        // Null or empty gives "0.00", while non-numeric text is returned unchanged.
        if (fen == null || fen.length() == 0) {
            return "0.00";
        }
        try {
            // Dividing by 100 always terminates, so divide without a scale cannot throw; "12345"
            // gives 123.45, "5" gives 0.05, "100" gives 1.00, and "12345.6" rounds half-up to
            // 123.46.
            return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }

    /**
     * 支付金额（分）显示为 ¥元
     */
    public static String getPaymentStr(String fen) {
        // "990" gives "¥9.90".
        return getJinBizifu() + convertMoney(fen);
    }

    /**
     * 保留两位小数
     */
    public static String getDecimalFormat(String amount) {
        try {
            // The value passes through a double and DecimalFormat's default half-even rounding,
            // and the decimal separator follows the device locale; null or non-numeric input is
            // returned unchanged.
            return new DecimalFormat("0.00").format(Double.parseDouble(amount));
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * 超过7个字时截断
     */
    public static String getSubStringForSeven(String str) {
        // "abcdefghi" becomes "abcdefg..."; a string of exactly 7 UTF-16 chars is returned
        // untouched.
        if (str != null && str.length() > 7) {
            return str.substring(0, 7) + "...";
        }
        return str;
    }

    /**
     * 文字宽度
     *
     * @param textSize 字号(sp)
     */
    public static float getTextWidth(Context context, String text, int textSize) {
        TextPaint paint = new TextPaint();
        // The sp size is converted to pixels with the display metrics, so the width matches text
        // drawn at that size with the default typeface.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        return paint.measureText(text);
    }

    public static boolean checkPhoneStatePersmission() {
        // True only when READ_PHONE_STATE is granted to the app.
        return ContextCompat.checkSelfPermission(LehomeApplication.getAppContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkCallPhonePersmission() {
        // True only when CALL_PHONE is granted to the app.
        return ContextCompat.checkSelfPermission(LehomeApplication.getAppContext(),
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 系统定位是否打开
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) LehomeApplication.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as enabled; a missing
        // LocationManager counts as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 通知权限是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reads the app-wide notification switch only; individual channels are not checked.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 上报新人任务：已开启系统通知
     */
    public static void newBitTaskNotifyComplete(Context context, final CompleteListener listener, String memberId) {
        // The listener runs only on success; an error calls nothing back and is only logged with
        // memberId.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putNotifyComplete()
                .compose(RxSchedulersHelper.<PutNewBitCompleteResp>io_main())
                .subscribe(rsp -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }, throwable -> LogUtils.log("新人任务通知完成上报异常(" + memberId + ")：" + throwable.getMessage()));
    }

    /**
     * 把推送显示为通知，点击打开cls
     */
    public static void sendJPushNotify(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        // NEW_TASK lets the activity start from the notification outside any existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The time-based id, kept in int range by the modulo, is both notification id and request
        // code, so earlier notifications are not replaced; two posts in the same millisecond share
        // one id.
        int id = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE is added from M on; Android 12 and later require an explicit
            // mutability flag.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        // The channel id "jpush" matches the channel created below for Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "jpush")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(bundle.getString(JPushInterface.EXTRA_ALERT))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists keeps the user's settings for it, so this
                // runs on every post.
                manager.createNotificationChannel(new android.app.NotificationChannel("jpush", "推送",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            manager.notify(id, builder.build());
        }
    }
}
