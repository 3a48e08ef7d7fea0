/*
 * View helpers, offering a shared instance that shows a dialog asking the user to get verified. It
 * also has static helpers that show or hide the pinned and featured labels by flag.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;

/**
 * View工具类
 * 用于显示一些本产品统一的View
 */
public class ViewUtil {
    /**
     * Not retained; each dialog is held only by its own click callback.
     */
    AnimationDialog showNtAuthentDialog;

    public void showNtAuthentDialog(Context mContext){
        // A one-element array lets the click lambda reach the dialog that is assigned after the
        // lambda is built.
        final AnimationDialog[] dialog = new AnimationDialog[1];
        dialog[0] = AnimationDialogFactory.creatSimpleSure(
                mContext,
                "该功能需要认证后使用",
                "取消认证",
                "立即认证",
                (view, args) -> {
                    // Button index 0 only closes the dialog; index 1 closes it and opens the
                    // certification screen.
                    if ((Integer) args[0] == 0) {
                        dialog[0].dismiss();
                    }
                    if ((Integer) args[0] == 1) {
                        dialog[0].dismiss();
                        Intent intent = new Intent(mContext, CertificationActivity.class);
                        mContext.startActivity(intent);
                    }
                });
        dialog[0].showDialog();
    }

    private ViewUtil(){
    }


    private static ViewUtil instance;
    public static ViewUtil newInstance(){
        // The first call creates the instance and later calls return the same one.
        if(instance == null){
            synchronized (ViewUtil.class){
                instance = new ViewUtil();
            }
        }
        return instance;
    }


    public static void jumpTopAndJiajing(String topFlag, String jiajingFlag, TextView jump_top_text, TextView jiajing_text) {
        // Flags match "YES" in any case; any other value, including null, hides the label.
        if ("YES".equalsIgnoreCase(jiajingFlag)) {
            jiajing_text.setVisibility(View.VISIBLE);
        } else {
            jiajing_text.setVisibility(View.GONE);
        }

        if ("YES".equalsIgnoreCase(topFlag)) {
            jump_top_text.setVisibility(View.VISIBLE);
        } else {
            jump_top_text.setVisibility(View.GONE);

        }
    }

    /**
     * Same as the string version, but the pinned label follows a plain boolean.
     */
    public static void jumpTopAndJiajing(boolean topFlag, String jiajingFlag, TextView jump_top_text, TextView jiajing_text) {
        if ("YES".equalsIgnoreCase(jiajingFlag)) {
            jiajing_text.setVisibility(View.VISIBLE);
        } else {
            jiajing_text.setVisibility(View.GONE);
        }

        if (topFlag) {
            jump_top_text.setVisibility(View.VISIBLE);
        } else {
            jump_top_text.setVisibility(View.GONE);

        }
    }
}
