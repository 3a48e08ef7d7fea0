/*
 * Shows a dialog pinned to the top of the screen with a title and a content text, and lets callers
 * close it later. The static dialog field is shared by both methods, so dismissDialog only closes
 * the most recently shown dialog.
 */
package com.soltelor.ljy.chat.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;

public class PermissionDescribeDialog {

    private static AlertDialog dialog;

    public static void showPermissionDialog(Activity activity, String title, String content,int gravity, boolean isCanceledOnTouchOutside) {
        if (activity != null && !activity.isFinishing()) {

            // Climbs to the outermost parent activity, so the dialog attaches to the root window
            // when this activity is embedded in another one.
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            dialog = new AlertDialog.Builder(activity).create();
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            // The custom layout is set on the window after show(), because AlertDialog installs
            // its own content when it is first shown and would replace an earlier one.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_layout_permission);
            window.setGravity(Gravity.TOP);
            TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
            tvTitle.setText(title);
            tvContent.setText(content);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The caller's gravity applies only to the title's position inside its parent; the
            // window itself always stays at Gravity.TOP.
            layoutParams.gravity = gravity;
            tvTitle.setLayoutParams(layoutParams);
        }
    }

    public static void dismissDialog(){
        if(null!=dialog&&dialog.isShowing()){
            dialog.dismiss();
        }
    }


}
