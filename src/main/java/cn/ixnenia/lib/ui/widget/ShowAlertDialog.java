/*
 * Shows alert dialogs whose message sits in a padded TextView, with an optional title and up to
 * two buttons. One static field holds the dialog last shown. Showing a new one first dismisses the
 * previous one, and dismissDialog closes whatever is current. The centered and permission variants
 * forward to showDialog, one with center gravity and the other with no buttons at all.
 */
package cn.ixnenia.lib.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 通用提示对话框
 */
public class ShowAlertDialog {

    /** 当前显示的对话框 */
    private static AlertDialog dialog;

    /**
     * 按钮点击回调
     */
    public interface CallInterface {
        void execute();
    }

    /**
     * 显示对话框，按钮文字为空时不显示该按钮
     *
     * @param context
     * @param message       内容
     * @param leftText      左按钮
     * @param rightText     右按钮
     * @param title         标题
     * @param gravity       内容对齐方式
     * @param cancelable    能否点外部或返回键取消
     * @param leftCallBack  左按钮回调
     * @param rightCallBack 右按钮回调
     */
    public static void showDialog(Context context, String message, String leftText, String rightText,
                                  String title, int gravity, boolean cancelable,
                                  final CallInterface leftCallBack, final CallInterface rightCallBack) {
        // Nothing is shown on an activity that is finishing. In that case the previous dialog is
        // also left untouched, because dismissDialog has not run yet.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog();
        TextView messageView = new TextView(context);
        // 20dp padding on every side: at density 2 that is 40px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(gravity);
        messageView.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty or null title leaves the dialog without a title bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setView(messageView);
        builder.setCancelable(cancelable);
        // The left button is the negative button and the right one the positive. A button whose
        // text is null or empty is not added.
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // The dialog is dismissed before the callback runs, so a callback that opens a
                    // new dialog is not closed by this one.
                    d.dismiss();
                    if (leftCallBack != null) {
                        leftCallBack.execute();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    if (rightCallBack != null) {
                        rightCallBack.execute();
                    }
                }
            });
        }
        dialog = builder.create();
        // setCancelable on the builder covers the back key, and this ties touches outside the
        // dialog to the same flag.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * 内容居中的对话框
     */
    public static void showCommenDialog(Context context, String message, String leftText, String rightText,
                                        String title, boolean cancelable,
                                        CallInterface leftCallBack, CallInterface rightCallBack) {
        // Same as showDialog with the message centered.
        showDialog(context, message, leftText, rightText, title, Gravity.CENTER, cancelable, leftCallBack, rightCallBack);
    }

    /**
     * 权限说明对话框，申请结果返回后用dismissDialog关闭
     */
    public static void showPermissionDialog(Context context, String title, String message, int gravity, boolean cancelable) {
        // With no button text the dialog has no buttons. It closes only by cancel, when cancelable
        // is true, or by dismissDialog.
        showDialog(context, message, null, null, title, gravity, cancelable, null, null);
    }

    /**
     * 关闭当前对话框
     */
    public static void dismissDialog() {
        // Any exception from dismiss is printed and swallowed. The field is cleared either way, so
        // calling this again is a no-op.
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
