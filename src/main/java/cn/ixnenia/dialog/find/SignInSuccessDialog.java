/*
 * Shows a dialog with no visible background that reports a successful check-in and the beans
 * earned. onCreate inflates the layout and passes it to init, which fills in the message and makes
 * the close area dismiss the dialog. onStart makes the window background transparent and stops
 * outside touches from closing the dialog.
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

public class SignInSuccessDialog extends Dialog {
	Context mContext;
	 /**
	  * Inserted as-is into the message; only the (Context, String) constructor sets it.
	  */
	 String  beanNum;
	public SignInSuccessDialog(Context context, String number) {
		super(context);
		this.mContext = context;
		this.beanNum = number;
	}

	public SignInSuccessDialog(Context context, int theme) {
		super(context, R.style.dialog);
		this.mContext = context;
	}

	protected SignInSuccessDialog(Context context, boolean cancelable,
								  OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_signin_success, null);
		this.setContentView(content);
		init(content);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because outside touches are ignored, the close area or the back key is how the user
		// leaves.
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void init(View content) {

		TextView tvContent = (TextView) content.findViewById(R.id.tvContent);
		LinearLayout llClose = (LinearLayout) content.findViewById(R.id.llClose);

		// Example: a beanNum of "5" puts 5 between the two fixed phrases, on the line after the
		// line break.
		tvContent.setText("今日签到成功\n" + "获得" + beanNum+"金豆");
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
