/*
 * Shows a fixed notice that card-draw chances were converted to gold beans, at the rate stated in
 * the text: one chance equals twenty beans. onCreate inflates the layout, and init sets the notice
 * and makes the close area dismiss the dialog. onStart clears the window background and blocks
 * closing by outside touch.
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

public class UserChangeGoldBeanDialog extends Dialog {
	Context mContext;
	String  bean;
	public UserChangeGoldBeanDialog(Context context, String number) {
		super(context);
		this.mContext = context;
		this.bean = number;
	}

	public UserChangeGoldBeanDialog(Context context, int theme) {
		super(context, R.style.dialog);
		this.mContext = context;
	}

	protected UserChangeGoldBeanDialog(Context context, boolean cancelable,
											OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_userchangegoldbean, null);
		this.setContentView(content);
		init(content);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Outside touches do nothing, which leaves the close area or the back key to close the
		// dialog.
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void init(View content) {

		TextView tvContent = (TextView) content.findViewById(R.id.tvContent);
		LinearLayout llClose = (LinearLayout) content.findViewById(R.id.llClose);

		// The text is a constant, so the same notice appears whichever constructor built the
		// dialog.
		tvContent.setText("系统升级，您的抽卡机会已经自动兑换成金豆啦！\n（1个抽卡机会＝20金豆）");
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
