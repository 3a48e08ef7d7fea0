/*
 * A centered message dialog with an optional title, content text and one or two buttons. The
 * constructors only store texts, listeners and the back-key policy. onCreate inflates
 * dialog_msg_center and findViews binds them. It hides the title when it is empty and hides the
 * cancel button and divider when there is no cancel label. Both buttons share onClickListener,
 * which dismisses and then calls the matching listener if one is set.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;

public class MessageDialog extends Dialog {

	private Button cancelButton;
	private Button okButton;
	private String title;
	private String content;
	private TextView contentTextView;
	private View line;
	private TextView titleTxt;
	View.OnClickListener cancelButtonListener;
	View.OnClickListener okButtonListener;
	private String okButtonLabel;
	private String cancelButtonLabel;

	/**
	 * The dialog is dismissed before the caller's listener runs. A null listener means the button
	 * only dismisses.
	 */
	private View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (v == okButton) {
				
				dismiss();
				
				if (okButtonListener != null)
					okButtonListener.onClick(v);
			}if (v == cancelButton) {
				
				dismiss();
				
				if (cancelButtonListener != null)
					cancelButtonListener.onClick(v);
			}
		}
	};

	/**
	 * One-button form: it uses R.style.dialog and a null cancel label, so findViews hides the
	 * cancel button and the divider.
	 */
	public MessageDialog(Context context, String title, String content,
			String okButtonLabel, View.OnClickListener okButtonListener,  final boolean isDismiss) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = null;
		this.okButtonLabel = okButtonLabel;
		this.cancelButtonLabel = null;
		this.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				// When isDismiss is true, returning false lets the back key close the dialog.
				// Otherwise the event is consumed and back does nothing.
				if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
					if(isDismiss){

						return false ;
					}else {
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Two-button form using R.style.DialogStyle. The cancel button still appears only if
	 * cancelButtonLabel is non-empty.
	 */
	public MessageDialog(Context context, String title, String content,
			String okButtonLabel, View.OnClickListener okButtonListener,
			String cancelButtonLabel, View.OnClickListener cancelButtonListener,  final boolean isDismiss) {
		super(context, R.style.DialogStyle);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = cancelButtonListener;
		this.okButtonLabel = okButtonLabel;
		this.cancelButtonLabel = cancelButtonLabel;
		this.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
					if(isDismiss){

						return false ;
					}else {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_msg_center);
		// findViews looks up views in the layout just set, so it must follow setContentView.
		findViews();
	}

	public void findViews() {
		okButton = (Button) findViewById(R.id.msgDialog_determin);
		cancelButton = (Button) findViewById(R.id.msgDialog_cancle);
		titleTxt = (TextView) findViewById(R.id.msgDialog_title_txt);
		contentTextView = (TextView) findViewById(R.id.msgDialog_content_txt);
		line = findViewById(R.id.msgDialog_diver);
		okButton.setOnClickListener(onClickListener);
		cancelButton.setOnClickListener(onClickListener);
		// Init some default value
		if (!TextUtils.isEmpty(title)) {
			titleTxt.setText(title);
			titleTxt.setVisibility(View.VISIBLE);
		} else {
			titleTxt.setVisibility(View.GONE);
		}
		contentTextView.setText(content);
		// A null label keeps the layout's own text. An empty string does blank the button, unlike
		// the title and cancel label, which are checked with isEmpty.
		if (okButtonLabel != null) {
			okButton.setText(okButtonLabel);
		}

		if (!TextUtils.isEmpty(cancelButtonLabel)) {
			cancelButton.setText(cancelButtonLabel);
			cancelButton.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
	}
	
	/**
	 * okButton is assigned only in findViews during onCreate, so calling this earlier hits a null
	 * field. The new listener replaces onClickListener, so the button no longer dismisses or calls
	 * okButtonListener.
	 */
	public void setOnOkBtnClickListener(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}
	/**
	 * Same rule as the OK setter. It must be called after onCreate, and it replaces the
	 * auto-dismiss and cancelButtonListener handling.
	 */
	public void setOnCancelBtnClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
}
