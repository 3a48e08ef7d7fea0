/*
 * Supplies the content for AnimationDialog, which calls creatView once in its constructor and
 * reads the theme from getDialogStyle, where 0 selects the dialog's default theme. The listener is
 * only stored and returned here.
 */
package com.soltelor.ljy.frame.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * dialog需要的自定义视图。
 * 
 * 
 */
public abstract class DialogView {

	private Context context;
	private int dialogStyle;
	private DialogViewListener dialogViewListener;

	public DialogView(Context context) {
		this.context = context;
	}

	public interface DialogViewListener {
		public void dialogViewOptEvent(Object... params);
	}

	public abstract View creatView();

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getDialogStyle() {
		return dialogStyle;
	}

	public void setDialogStyle(int dialogStyle) {
		this.dialogStyle = dialogStyle;
	}

	public DialogViewListener getDialogViewListener() {
		return dialogViewListener;
	}

	public void setDialogViewListener(DialogViewListener dialogViewListener) {
		this.dialogViewListener = dialogViewListener;
	}
}
