/*
 * Shows a single-button notice layout whose close button reports the tag "close" to a listener of
 * ContactListDialog's interface type, then dismisses. onCreate inflates and wires the layout.
 * onStart blocks outside-touch cancelling and makes the window background transparent.
 */
package cn.ixnenia.dialog.workorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.dialog.ContactListDialog;

public class WorkOrderSuccessDialog extends Dialog{
	
	Context mContext;
	/**
	 * Only the listener constructor sets this; the other constructors leave it null.
	 */
	ContactListDialog.AnimationDialogEventListener animationDialogEventListener;

	
	public WorkOrderSuccessDialog(Context context,ContactListDialog.AnimationDialogEventListener animationDialogEventListener) {
		super(context);
		mContext = context;
		this.animationDialogEventListener = animationDialogEventListener;
	}
	
	public WorkOrderSuccessDialog(Context context, int theme) {
		super(context, R.style.dialog);
		mContext = context;
	}

	protected WorkOrderSuccessDialog(Context context,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_workorder_success, null);				
		setContentView(view);
		init(view);
	}
	@Override
	protected void onStart() {
		super.onStart();
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		 
		
	}
	private void init(View view){
		TextView tv_close = (TextView)view.findViewById(R.id.tv_close);
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the tap does nothing at all, so a dialog built by the theme
				// or cancelable constructor has to be closed some other way, such as a cancel or a
				// call to dismiss.
				if(animationDialogEventListener != null){
					animationDialogEventListener.clickAnimationView(null, "close");
					dismiss();
				}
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
