/*
 * Shows a full-width bottom confirmation dialog with a message, an optional second line, an
 * optional image, an OK button and a cancel button. Each constructor stores its arguments and
 * installs a back-key filter. The views are looked up and filled only in onCreate, on first show,
 * so all fields must be set before that. One shared click listener closes the dialog, and for OK
 * it then calls the caller's listener. isDismiss decides whether back, outside touches and the
 * msg_null area may close it.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;

/**
 * 确认操作dialog
 */
public class ConfirmDialog extends Dialog {

	private Context context;
	private Button okButton;
	private Button cancleBtn;
	private TextView contentTextView;
	/**
	 * 第二行提示文字
	 */
	private TextView contentTextTipsView;
	private ImageView dialog_img;
	/**
	 * ok button 的文字
	 */
	private String content, contentTips, okString;
	/**
	 * ok button 文字颜色
	 */
	private int okBtnColor = 0;
	/**
	 * 如果不为0 图片id
	 */
	private int ImageId = 0;
	/**
	 * When true, the back key, outside touches and the msg_null view close the dialog; when false,
	 * only the two buttons do.
	 */
	private boolean isDismiss = false;
	private View msg_null;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the caller's listener runs, so that listener receives
			// the OK button as its view and finds the dialog already closed.
			if (v == okButton) {
				dismiss();
				if (onOkBtnClickListener != null) {
					onOkBtnClickListener.onClick(v);
				}
			}
			if (v == cancleBtn || v == msg_null) {
				dismiss();
			}
		}
	};
	View.OnClickListener onOkBtnClickListener;

	public ConfirmDialog(Context context, int ImageId, String content,
						 String contentTips, View.OnClickListener ok_listener, String okString,
						 int okBtnColor, boolean isDismiss) {
		super(context, R.style.BottomDialogStyle);// 设置dialog style
		this.context = context;
		this.content = content;
		this.contentTips = contentTips;
		this.ImageId = ImageId;
		this.onOkBtnClickListener = ok_listener;
		this.okString = okString;
		this.okBtnColor = okBtnColor;
		this.isDismiss = isDismiss;
		setCanceledOnTouchOutside(false);
		// 返回按钮事件
		setOnKeyListener(new OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// Only back events with repeat count 0 are filtered here: returning true swallows
				// the event so the dialog stays, and returning false leaves the dialog's own back
				// handling free to cancel it.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {// 返回键
					if (isDismiss)
						return false;
					else
						return true;
				}
				return false;
			}
		});
	}

	/**
	 * Same as the longer constructor but without a colour, so okBtnColor stays 0 and the OK text
	 * keeps the layout's colour.
	 */
	public ConfirmDialog(Context context, int ImageId, String content,
						 String contentTips, View.OnClickListener ok_listener, String okString,
						 boolean isDismiss) {
		super(context, R.style.BottomDialogStyle);// 设置dialog style
		this.context = context;
		this.content = content;
		this.contentTips = contentTips;
		this.onOkBtnClickListener = ok_listener;
		this.okString = okString;
		this.ImageId = ImageId;
		this.isDismiss = isDismiss;
		setCanceledOnTouchOutside(false);
		// 返回按钮事件
		setOnKeyListener(new OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {// 返回键
					if (isDismiss)
						return false;
					else
						return true;
				}
				return false;
			}
		});

	}

	/**
	 * 纯提醒框
	 */
	public ConfirmDialog(Context context, String content) {
		// Message-only form: no tips, image, OK text or listener are set, and isDismiss stays
		// false, so back is always swallowed and only the buttons close it.
		super(context, R.style.BottomDialogStyle);// 设置dialog style
		this.context = context;
		this.content = content;
		setCanceledOnTouchOutside(false);
		// 返回按钮事件
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {// 返回键
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView or Android throws; the width is
		// then set to the display width so the dialog spans the screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = display.getWidth();
		getWindow().setAttributes(params);
		setContentView(R.layout.dialog_bottom_msg);

		this.findViews();
	}

	public void findViews() {
		okButton = (Button) this.findViewById(R.id.bottom_dialog_ok_button);
		cancleBtn = (Button) this
				.findViewById(R.id.bottom_dialog_cancle_button);
		contentTextView = (TextView) this
				.findViewById(R.id.bottom_dialog_content);
		contentTextTipsView = (TextView) this
				.findViewById(R.id.bottom_dialog_content_tips);
		dialog_img = (ImageView) this.findViewById(R.id.bottom_dialog_img);
		msg_null = findViewById(R.id.msg_null);

		// The touch-outside setting is applied again here from isDismiss, replacing the false set
		// in every constructor.
		if (isDismiss) {
			setCanceledOnTouchOutside(true);
			msg_null.setOnClickListener(onClickListener);
		} else {
			setCanceledOnTouchOutside(false);
		}

		okButton.setOnClickListener(onClickListener);
		cancleBtn.setVisibility(View.VISIBLE);
		cancleBtn.setOnClickListener(onClickListener);

		// The colour is applied only together with custom OK text, and 0 keeps the default colour.
		if (okString != null) {
			okButton.setText(okString);
			if (okBtnColor != 0)
				okButton.setTextColor(okBtnColor);
		}
		contentTextView.setText(content);
		// 如果tips不空
		if (!"".equals(contentTips) && contentTips != null) {
			contentTextTipsView.setVisibility(View.VISIBLE);
			contentTextTipsView.setText(contentTips);
		}
		// A non-zero id is set as the image view's background, not its source.
		if (ImageId != 0)
			dialog_img.setBackgroundResource(ImageId);
	}

}
