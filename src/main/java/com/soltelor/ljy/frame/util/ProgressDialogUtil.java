/*
 * Loading dialog that the user cannot cancel, showing an animated image and a message. onCreate
 * inflates the layout; findViews then hides the second image, shows the stored message or "加载中",
 * and starts the animation 250ms later. show and dismiss act only when the context is an Activity
 * that is not finishing, and keep the loading flag in step with them. updateMsg changes the text
 * only once the views exist.
 */
package com.soltelor.ljy.frame.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.ljy.frame.R;

/**
 * 可自行调用的显示progressdialog工厂类
 */
public class ProgressDialogUtil extends Dialog {
	private TextView tipTextView;
	ImageView spaceshipImage;
	private Context context;
	private String message;
	private boolean loading;

	public ProgressDialogUtil(Context context, String message) {
		super(context, R.style.loading_safeDialog);
		this.context = context;
		this.message = message;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public ProgressDialogUtil(Context context) {
		super(context, R.style.loading_safeDialog);
		this.context = context;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_safeprogressdialog);
		findViews();
	}
	

	private void findViews() {
		spaceshipImage = (ImageView) findViewById(R.id.safe_dialog_icon);
		ImageView spaceshipImage2 = (ImageView) findViewById(R.id.dialog_shield);
		tipTextView = (TextView) findViewById(R.id.safe_dialog_message);
		spaceshipImage2.setVisibility(View.GONE);
		spaceshipImage.setImageResource(R.mipmap.pop_loading_pci);

		if (!TextUtils.isEmpty(message)) {
			tipTextView.setText(message);
		}else{
			tipTextView.setText("加载中");
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.safeloading_animation);
				spaceshipImage.clearAnimation();
				spaceshipImage.startAnimation(hyperspaceJumpAnimation);
			}
		}, 250);
	}
	

	public void show(){
		try {
			// With a non-Activity context, such as an application context, show does nothing and
			// loading stays false.
			if(context!=null && context instanceof Activity && !((Activity)context).isFinishing()){
				loading = true;
				super.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void dismiss(){
		try {
			// If the Activity is already finishing, the dialog is not dismissed and loading stays
			// true.
			if(context!=null && context instanceof Activity && !((Activity)context).isFinishing()){
				loading = false;
				super.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateMsg(String msg){
		if(tipTextView==null){
			return;
		}
		tipTextView.setText(msg);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The message is read only in findViews, so it must be set before the dialog is first shown;
	 * after that, use updateMsg.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
