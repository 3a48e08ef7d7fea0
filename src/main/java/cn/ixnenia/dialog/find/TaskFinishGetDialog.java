/*
 * Shows a reward-claimed dialog whose text depends on type: a MONEY amount formatted to two
 * decimals, or a BEAN count. Closing it does more than dismiss. It posts a task-changed EventTask
 * on RxBus, asks UserAssetManager to refresh the user's assets and calls OpenNotifyUtil with a
 * notify message, and only then dismisses. onStart makes the window transparent and ignores
 * outside touches, so these steps run from the close area.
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
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.bean.find.rxbus.EventTask;
import cn.ixnenia.common.utils.OpenNotifyUtil;
import cn.ixnenia.rxbus.RxBus;

import java.text.DecimalFormat;

public class TaskFinishGetDialog extends Dialog {
	Context mContext;
	 String  beanNum;
	/**
	 * Expected to be "MONEY" or "BEAN". Any other value keeps the layout's own text, and null
	 * makes type.equals in init throw.
	 */
	String type;
	public TaskFinishGetDialog(Context context, String type, String num) {
		super(context);
		this.mContext = context;
		this.beanNum = num;
		this.type = type;
	}

	public TaskFinishGetDialog(Context context, int theme) {
		super(context, R.style.dialog);
		this.mContext = context;
	}

	protected TaskFinishGetDialog(Context context, boolean cancelable,
								  OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_taskfinish, null);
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
		DecimalFormat df = new DecimalFormat("0.00");
		TextView tvContent = (TextView) content.findViewById(R.id.tvContent);
		LinearLayout llClose = (LinearLayout) content.findViewById(R.id.llClose);
		if (type.equals("MONEY")) {
			// Here beanNum must parse as a double, or parseDouble throws NumberFormatException.
			// Example: "3.5" shows as 3.50 and "2" as 2.00.
			tvContent.setText(df.format(Double.parseDouble(beanNum)) + "元领取成功");
		}
		else if (type.equals("BEAN")) {
			tvContent.setText(beanNum + "金豆领取成功");
		}

		llClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				EventTask eventTask =new EventTask();
				// Listeners receive the changed flag before the asset refresh and dismissal below
				// run.
				eventTask.setChange(true);
				RxBus.getInstance().post(eventTask);
				UserAssetManager.getInstance().updateUserAsset();
				OpenNotifyUtil.toOpenNotifyDialog(mContext, mContext.getString(R.string.finish_task_open_notify_messgae),3);
				TaskFinishGetDialog.this.dismiss();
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
