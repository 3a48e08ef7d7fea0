/*
 * Shows an in-app dialog for a push message that arrives while the app is in the foreground, and
 * routes the message's jumpUrl through JpushNewsMessageTransferActivity into JpushH5WebActivity.
 * One static dialog reference is kept, so a new message dismisses the dialog still on screen
 * before showing its own.
 */
package cn.ixnenia.common.Manager.JPush.dlg;

import android.content.Context;

import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.global.LeHomeActivity;

import org.json.JSONObject;

/**
 * APP在前台时收到消息中心推送的弹窗, 点"查看"打开消息里的页面
 */
public class JpushNewsDialog {

    /**
     * Holds the most recent dialog, and the click listener dismisses through this field rather
     * than through a local variable.
     */
    private static AnimationDialog animationDialog;

    public static void showDlg(final Context context, String alert, String businessContent) {
        // 弹窗要挂在当前显示的页面上
        Context dlgContext = LeHomeActivity.topActivity != null ? LeHomeActivity.topActivity : context;
        String url = "";
        try {
            // optString gives an empty value when jumpUrl is absent, and a parse failure also
            // leaves url empty, so the dialog still shows.
            url = new JSONObject(businessContent).optString("jumpUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String jumpUrl = url;
        if (animationDialog != null) {
            animationDialog.dismiss();
        }
        animationDialog = AnimationDialogFactory.creatSimpleSure1(dlgContext, "好消息", "", alert, "取消", "查看",
                (view, objects) -> {
                    animationDialog.dismiss();
                    // objects[0] is the index of the tapped button: index 1 opens the page, and
                    // any other index only closes the dialog.
                    if ((int) objects[0] == 1) {
                        // Uses the caller's context, not dlgContext, which is why the transfer
                        // activity is started with FLAG_ACTIVITY_NEW_TASK.
                        JpushNewsMessageTransferActivity.startActivity(context, jumpUrl, "好消息");
                    }
                });
        animationDialog.showDialog();
    }
}
