/*
 * Base activity for camera screens that, during onCreate, builds an ActivityHelper and, from
 * KitKat on, makes the status and navigation bars translucent. Its toast and progress-dialog
 * methods only forward to that helper, so they rely on onCreate having run first.
 */
package cn.ixnenia.view.camera;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.ixnenia.Redesign.Base.BaseActivity;

/**
 * activity辅助类
 *
 */
public class CameraBaseActivity extends BaseActivity implements ActivityResponsable {
    /**
     * Assigned in onCreate and null before then.
     */
    private ActivityHelper mActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化
        mActivityHelper = new ActivityHelper(this);
        initWindow();
    }

    private void initWindow() {
        // These translucent-bar flags need API 19 or later, so older devices keep their default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void toast(String text, int duration) {
        mActivityHelper.toast(text, duration);
    }

    @Override
    public void showProgressDialog(final String msg) {
        mActivityHelper.showProgressDialog(msg);
    }

    @Override
    public void dismissProgressDialog() {
        mActivityHelper.dismissProgressDialog();
    }

}
