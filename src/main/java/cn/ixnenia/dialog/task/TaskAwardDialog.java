/*
 * Shows a task's name, reward and description in a dialog whose close area dismisses it; touches
 * outside do not. The constructor only stores the values. onCreate inflates the layout and init
 * fills the text views and wires the close area. onStart sets the transparent window background
 * and turns off cancel on outside touch.
 */
package cn.ixnenia.dialog.task;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.common.utils.StringUtil;

/**
 * 任务说明弹窗：任务名称、奖励和完成方式
 */
public class TaskAwardDialog extends Dialog {
	Context mContext;
	String taskName;
	String rewardAsset;
	String description;
	String taskType;

	public TaskAwardDialog(Context context, String taskName, String rewardAsset, String description, String taskType) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.taskName = taskName;
		this.rewardAsset = rewardAsset;
		this.description = description;
		this.taskType = taskType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated from the stored context, not the dialog's themed context, and
		// with no parent.
		View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_task_award, null);
		this.setContentView(content);
		init(content);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// These window settings are applied in onStart, so they are reapplied each time the dialog
		// is shown.
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void init(View content) {
		TextView tvTaskName = (TextView) content.findViewById(R.id.tvTaskName);
		TextView tvGoldBeanNum = (TextView) content.findViewById(R.id.tvGoldBeanNum);
		TextView tvContent = (TextView) content.findViewById(R.id.tvContent);
		LinearLayout llClose = (LinearLayout) content.findViewById(R.id.llClose);
		StringUtil.filtNull(tvTaskName, taskName);
		// With no reward, the "+" prefix is skipped, so a bare "+" never appears and the view is
		// left as the layout set it.
		if (rewardAsset != null) {
			StringUtil.filtNull(tvGoldBeanNum, "+" + rewardAsset);
		}
		StringUtil.filtNull(tvContent, description);
		llClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing from inside the listener ends the dialog; the stored values are kept
				// if it is shown again.
				TaskAwardDialog.this.dismiss();
			}
		});
	}
}
