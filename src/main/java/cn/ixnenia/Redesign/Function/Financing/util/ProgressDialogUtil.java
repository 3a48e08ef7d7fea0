/*
 * Shows a loading dialog with an animated icon and a message that neither the back key nor an
 * outside touch can dismiss. Both constructors store the context and disable cancelling. The views
 * are looked up in onCreate, so the message must be supplied through the constructor before that
 * runs. When the message is judged empty, a default loading text is shown instead.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;

/**
 * @Description: 进度条Dialog
 */
public class ProgressDialogUtil extends Dialog {

	/**
	 * Assigned in findViews, so it stays null until onCreate has run.
	 */
	ImageView spaceshipImage;
	private Context context = null;
	/**
	 * Stays null when the one-argument constructor is used.
	 */
	private String message;

	public ProgressDialogUtil(Context context, String message) {
		super(context, R.style.loading_safeDialog);
		this.context = context;
		this.message = message;
		setCancelable(false); // 返回键不消失dialog
		setCanceledOnTouchOutside(false); // 点击外部不消失
	}

	public ProgressDialogUtil(Context context) {
		super(context, R.style.loading_safeDialog);
		this.context = context;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_safeprogressdialog);
		findViews();
	}

	private void findViews() {
		spaceshipImage = (ImageView) findViewById(R.id.safe_dialog_icon);
		ImageView dialog_shield = (ImageView) findViewById(R.id.dialog_shield);
		TextView tipTextView = (TextView) findViewById(R.id.safe_dialog_message);

		// The shared layout's shield image is hidden in this dialog.
		dialog_shield.setVisibility(View.GONE);
		spaceshipImage.setImageResource(R.drawable.pop_loading_pci);
		if (!MethodUtils.getInstance().judgeStrIsEmpty(message)) {
			tipTextView.setText(message);
		} else {
			tipTextView.setText("数据加载中");
		}

		// Uses the context stored by the constructor; the animation is loaded and started each
		// time onCreate runs.
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.safeloading_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

	}

	/**
	 * Only delegates to Dialog, where setCancelable(false) keeps the back key from dismissing the
	 * dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
