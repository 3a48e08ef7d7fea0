/*
 * Decides where a launch goes each time the screen resumes. Until the "isShow" preference is
 * stored, it shows a non-cancelable agreement dialog. Confirming stores the flag, starts
 * third-party setup through the application, and continues. Cancelling exits the app. Once the
 * agreement is accepted, today's date in yyyyMMdd form is compared with adTime: a match opens the
 * ad screen. Any other day runs the same version check and routing that the ad screen uses. The
 * time field is set in onResume before the dialog can appear, and the dialog callback reads it
 * later.
 */
package cn.ixnenia.activity.global;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.WelcomeActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.dialog.AgreementDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseActivity {
	private AgreementDialog agreementDialog;
	private String time;
	/**
	 * Compared as text against today's yyyyMMdd string, so the ad screen opens only on that one
	 * calendar day.
	 */
	private String adTime = "20200928";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not just once. The guard before showAgreement keeps a second
		// dialog from stacking over one already showing.
		boolean reulst = sharedPreferencesUtil.getBoolean("isShow");
		//获取当前日期
		Date date = new Date();
		// Formats in the device's default time zone, so the day boundary for the ad check is local
		// time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		time = sdf.format(date);
		if (reulst) {
			//开始对应的方法
			if (time.equals(adTime)) {
				goToAd();
			} else {
				normalHandler();
			}
		} else if (agreementDialog == null || !agreementDialog.isShowing()) {
			showAgreement();
		}
	}

	/**
	 * 跳转到广告界面
	 */
	void goToAd() {
		Intent intent = new Intent(SplashActivity.this, AdvertiseActivity.class);
		startActivity(intent);
		finish();
	}

	void normalHandler() {
		String version = LehomeApplication.shareInstance().getAppVersion() + LehomeApplication.shareInstance().getAppVersionCode();
		boolean versionSeen = sharedPreferencesUtil.getBoolean(version);
		if (!versionSeen) {
			//标识程序第一次安装
			sharedPreferencesUtil.savaBoolean(version, true);
			//第一次安装程序
			firstInstallApp();
		} else {
			//不是第一次安装
			normalShow();
		}
	}

	/**
	 * 展示关于同意协议的条例
	 */
	void showAgreement() {
		agreementDialog = new AgreementDialog(this, new AgreementDialog.AnimationDialogEventListener() {
			@Override
			public void clickAnimationView(View view, Object... params) {
				// Only the "cancle" and "confirm" actions are handled; any other action string
				// does nothing and leaves the dialog up.
				String action = (String) params[0];
				if (action.equals("cancle")) {
					//不同意协议，退出程序
					exitApp();
				} else if (action.equals("confirm")) {
					// The flag is saved before third-party setup and navigation, so the next
					// resume skips the dialog.
					sharedPreferencesUtil.savaBoolean("isShow", true);
					//同意协议后初始化第三方
					((LehomeApplication) getApplication()).initTripartite();
					//开始对应的方法
					if (time.equals(adTime)) {
						goToAd();
					} else {
						normalHandler();
					}
				}
			}
		});
		// Blocking both back and outside touches forces the user to choose one of the dialog's own
		// actions.
		agreementDialog.setCancelable(false);
		agreementDialog.setCanceledOnTouchOutside(false);
		agreementDialog.show();
	}

	/**
	 * 提示不同意协议则无法继续使用，确定后退出程序
	 */
	void hintDialog() {
		// Only the positive button leads anywhere, through onAny calling exitApp. The per-button
		// callbacks and the other onAny branches are empty, and cancelable(false) keeps back from
		// closing the dialog.
		new MaterialDialog.Builder(this)
				.title("提示")
				.titleGravity(GravityEnum.START)
				.content("若不同意协议则无法继续使用")
				.positiveText("确定")
				.negativeText("取消")
				.titleColor(ContextCompat.getColor(SplashActivity.this, R.color.uilib_black_3b))
				.contentColor(ContextCompat.getColor(SplashActivity.this, R.color.uilib_black_3b))
				.backgroundColor(ContextCompat.getColor(SplashActivity.this, R.color.uilib_white))
				.cancelable(false)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// 确定按钮
					}
				})
				.onNeutral(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// 中立按钮
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// 取消按钮
					}
				})
				.onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						if (DialogAction.POSITIVE == which) {
							//退出程序
							exitApp();
						} else if (DialogAction.NEGATIVE == which) {

						} else if (DialogAction.NEUTRAL == which) {
						}
					}
				})
				.show();


	}

	/**
	 * 程序正常打开
	 */
	private void normalShow() {
		if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
			secondJump(sharedPreferencesUtil.getisDeviceBandArea());
		} else {
			secondJump(sharedPreferencesUtil.getisUserBandArea());
		}
		// Finishing after the jump keeps back from returning to the splash screen.
		finish();
	}

	/**
	 * * 程序第一次被安装
	 */
	private void firstInstallApp() {
		sharedPreferencesUtil.setAppUtil(false);
		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 选择跳转到指定的界面
	 *
	 * @param yesOrNo true 跳转到主界面 false 跳转到找小区的界面
	 */
	private void secondJump(boolean yesOrNo) {
		// False means no bound area, so the community picker opens with "jump_to_lehome" set to
		// true; true opens the main screen.
		if (!yesOrNo) {
			Intent intent = new Intent(this, SelectCommunityActivity.class);
			intent.putExtra("jump_to_lehome", true);
			startActivity(intent);
		} else {
			startActivity(new Intent(this, LeHomeActivity.class));
		}

	}

	/**
	 * 销毁时关闭仍在显示的隐私协议弹窗
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog still showing keeps its window from outliving the activity.
		if (agreementDialog != null && agreementDialog.isShowing()) {
			agreementDialog.dismiss();
		}
	}
}
