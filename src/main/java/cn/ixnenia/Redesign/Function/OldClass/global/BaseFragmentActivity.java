/*
 * Base activity that records itself as the top activity and uses the same background flag as the
 * other base activities to report leaving and re-entering the app. On every resume it calls
 * DisPatchDataUtil.showPayMentSuccess with itself. It also offers short-toast helpers and passes
 * runtime permission results to RunTimePermissionManager.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.frame.permission.RunTimePermissionManager;
import com.orhanobut.logger.Logger;

public class BaseFragmentActivity extends BaseModuleActivity {
	public SharedPreferencesUtil sharedPreferencesUtil;
	private boolean isBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(this.getLocalClassName() + "-->onCreate");
		// Set again in onResume, because after another activity is popped this one becomes the top
		// activity without being recreated.
		LeHomeActivity.topActivity = this;
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

		isBackground = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.i(this.getLocalClassName() + "-->onResume");
		LeHomeActivity.topActivity = this;

		// True only when onPause saw that the application had left the foreground, so a move
		// between two of the app's own screens reports nothing.
		if (isBackground) {
			AnalysisEventUtil.intoApp(this);
		}

		isBackground = false;

		// Called on every resume, not only after a return from the background.
		DisPatchDataUtil.getInstance().showPayMentSuccess(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.i(this.getLocalClassName() + "-->onPause");
		if (!LehomeApplication.shareInstance().isAppOnForeground()) {
			// app 退到后台
			isBackground = true;

			/***** 统计，应用退到后台 ****/
			AnalysisEventUtil.leaveApp(this);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(this.getLocalClassName() + "-->onDestroy");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.i(this.getLocalClassName() + "-->onStop");
	}


	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int id) {
		// id must name a string resource, since getString throws Resources.NotFoundException for
		// any other id.
		String msg = this.getString(id);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Replaces the configuration with defaults on every lookup, so the system font scale does
		// not apply to this activity's text.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}




	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The manager receives the result before the superclass handles it.
		RunTimePermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
