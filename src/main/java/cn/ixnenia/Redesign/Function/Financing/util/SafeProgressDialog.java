/*
 * Progress dialog wrapper that skips showing for a finishing activity and catches exceptions from
 * show and dismiss, only printing them.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.app.Activity;
import android.content.Context;

/**
 * @Description: 安全的进度条Dialog，界面已关闭时不显示，关闭时不抛异常
 */
public class SafeProgressDialog extends ProgressDialogUtil {

	private Context context;
	private String message;

	public SafeProgressDialog(Context context, String message) {
		super(context, message);
		this.context = context;
		this.message = message;
	}

	public SafeProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void show() {
		// A context that is not an activity always goes on to super.show.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			// Dismisses only while showing, so no call is made on a dialog that is not visible.
			if (isShowing()) {
				super.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否正在显示
	 */
	public boolean isLoading() {
		return isShowing();
	}

	public String getMessage() {
		// Returns "" when the dialog was built with the one-argument constructor.
		return message == null ? "" : message;
	}
}
