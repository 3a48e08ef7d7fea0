/*
 * Shows a prompt when the app's notifications are off and, on confirm, opens the system
 * notification settings for this app. The dialog is kept in a static field so its click listener
 * can dismiss it; each new prompt replaces that field.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;

/**
 * 提示开启系统通知
 */
public class OpenNotifyUtil {

    private static AnimationDialog openNotifyDialog;

    /**
     * 系统通知未开启时弹框提示，确认后打开通知设置
     *
     * @param type 提示来源：1 发帖红包 2 回复 3 任务完成 4 账单
     */
    public static void toOpenNotifyDialog(final Context context, String message, int type) {
        // Returns at once when notifications are already on, so it can be called on every trigger.
        if (StringsUtil.isNotificationEnabled(context)) {
            return;
        }
        openNotifyDialog = AnimationDialogFactory.creatOpenNotifyDialog(context, message, "取消", "去开启",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objects) {
                        openNotifyDialog.dismiss();
                        // Only code 1 opens the settings; any other code just closes the dialog.
                        if ((Integer) objects[0] == 1) {
                            openSystemNotify(context);
                        }
                    }
                });
        openNotifyDialog.showDialog();
    }

    private static void openSystemNotify(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the app's notification settings screen is opened; app_package and
            // app_uid serve the older form of that screen and EXTRA_APP_PACKAGE the newer one, so
            // all three are set.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // Below Lollipop the app's general details page is opened instead.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
