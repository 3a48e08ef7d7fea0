/*
 * Base activity that locks screens to portrait, applies slide transitions and records itself as
 * the top activity. It keeps a static list of resumed activities that exitApp uses to finish them
 * all before ending the process. onPause sets a background flag and reports leaving once the
 * application is no longer in the foreground, and the next onResume reports re-entry and clears
 * the flag. A ProgressDialog created in onCreate backs showDialog and hiddenDialog, and onDestroy
 * dismisses it before release drops this activity from the static state.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StatusBarUtils;
import cn.ixnenia.view.SystemBarTintManager;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseActivity extends BaseModuleActivity {
	/**
	 * Static, so one list is shared by every subclass instance; it is filled in onResume and
	 * emptied per activity by release.
	 */
	public static List<Activity> activitys = new ArrayList<Activity>();
	/**
	 * Only onPause sets this and only onResume clears it, so intoApp is reported only on a resume
	 * that follows a leaveApp report.
	 */
	private boolean isBackground;
	private static final String TAG = BaseActivity.class.getSimpleName();

	public static BaseActivity instance = null;

	public SharedPreferencesUtil sharedPreferencesUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i("===" + TAG + "  onCreate===");

		super.onCreate(savedInstanceState);

		isBackground = false;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this
				.getApplicationContext());
		// instance and LeHomeActivity.topActivity always point at the most recently created
		// subclass; release() clears instance when that same activity is destroyed.
		instance = this;
		// showDialog and hiddenDialog use this without a null check, so they must only be called
		// after onCreate has run.
		dialog = new ProgressDialog(this);
		LeHomeActivity.topActivity = this;
		StatusBarUtils.setDarkStatusIcon(this, true);
	}


	@Override
	protected void onResume() {
		super.onResume();
		LeHomeActivity.topActivity = this;
		Logger.i("===" + TAG + "  onResume===");

		MobclickAgent.onResume(this);

		// Added on every resume, so one activity can appear several times. release() removes
		// every entry of the activity when it is destroyed.
		if (activitys != null) {
			activitys.add(this);
		}
		// Example: the user goes to the home screen, onPause sets the flag and reports leaveApp,
		// and on return onResume sees true and reports intoApp once.
		if (isBackground) {
			AnalysisEventUtil.intoApp(this);
		}
		isBackground = false;

	}

	public void exitApp() {
		if (activitys != null) {
			for (Activity act : activitys) {
				if (act != null) {
					act.finish();
				}
			}
		}
		// finish() only asks each activity to close, and System.exit(0) then ends the whole
		// process at once.
		System.exit(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.i("===" + TAG + "  onPause===");
		MobclickAgent.onPause(this);
		// The check is made on every pause, but the flag and the leave report change only when the
		// application itself has left the foreground.
		if (!LehomeApplication.shareInstance().isAppOnForeground()) {
			// app 退到后台
			isBackground = true;

			/***** 统计，应用退到后台 ****/
			AnalysisEventUtil.leaveApp(this);
		}
	}

	@Override
	protected void onDestroy() {
		Logger.i("===" + TAG + "  onDestroy===");

		// Dismissed before the activity is torn down so the dialog does not outlive the window it
		// was shown in.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();

		release();
	}

	/**
	 * 进度条显示框
	 */
	public ProgressDialog dialog;

	public void showDialog(String msg) {

		if (msg != null) {
			dialog.setMessage(msg);
		}
		dialog.show();
	}

	public void showDialog() {
		dialog.show();
	}

	public void hiddenDialog() {
		dialog.dismiss();
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// This runs on every resource lookup and resets the configuration to defaults, including
		// font scale 1, so text ignores the system font-size setting.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	protected void release() {
		if (instance == this) {
			instance = null;
		}
		if (activitys != null) {
			// removeAll with a singleton drops every occurrence, which is needed because onResume
			// adds the activity again on each resume.
			activitys.removeAll(Collections.singleton(this));
		}
	}


	public SystemBarTintManager tintManager;

}
