/*
 * Shows a message supplied by the caller, laid out from the forbid-withdraw layout, with a close
 * area that dismisses the dialog. init shows the message passed to the (Context, String)
 * constructor exactly as given; onCreate calls init right after setting the content view. onStart
 * turns off cancelling by outside touch and makes the window background transparent.
 */
package cn.ixnenia.dialog.find;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class WithDrawDialog extends Dialog {
	Context mContext;
	/**
	 * Held until onCreate so that the text is applied once the views exist.
	 */
	String messages;
	public WithDrawDialog(Context context, String mess) {
		super(context);
		this.mContext = context;
		this.messages = mess;
	}

	public WithDrawDialog(Context context, int theme) {
		super(context, R.style.dialog);
		this.mContext = context;
	}

	protected WithDrawDialog(Context context, boolean cancelable,
								  OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_foribid_withdraw, null);
		this.setContentView(content);
		init(content);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void init(View content) {

		TextView tvContent = (TextView) content.findViewById(R.id.tvContent);
		LinearLayout llClose = (LinearLayout) content.findViewById(R.id.llClose);

		tvContent.setText(messages);
		llClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

}
