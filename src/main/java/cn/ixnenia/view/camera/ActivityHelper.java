/*
 * Implements ActivityResponsable for one Activity: toasts go straight to Toast, and it holds at
 * most one progress dialog, so each new dialog replaces the last.
 */
package cn.ixnenia.view.camera;

import android.app.Activity;
import android.widget.Toast;

import com.soltelor.ljy.frame.util.ProgressDialogUtil;

/**
 * activity辅助类：提示文字、进度对话框
 */
public class ActivityHelper implements ActivityResponsable {
    private final Activity mActivity;
    private ProgressDialogUtil mProgressDialog;

    public ActivityHelper(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void toast(String text, int duration) {
        Toast.makeText(mActivity, text, duration).show();
    }

    @Override
    public void showProgressDialog(String msg) {
        if (mActivity.isFinishing()) {
            return;
        }
        // Any dialog still showing is dismissed first, so the field never drops its reference to a
        // visible dialog.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialogUtil(mActivity, msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
