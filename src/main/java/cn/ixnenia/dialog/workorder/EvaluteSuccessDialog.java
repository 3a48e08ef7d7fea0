/*
 * Shows a modal success notice with one close button, which reports the close to an optional
 * listener before dismissing. onCreate inflates the layout and wires the button. onStart keeps the
 * dialog from closing on an outside touch and clears the window background.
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

public class EvaluteSuccessDialog extends Dialog{
	
	Context mContext;
	
	/**
	 * Set only by the listener constructor; with the other constructors it stays null, and closing
	 * skips the callback.
	 */
	AnimationDialogEventListener animationDialogEventListener;
	
	public EvaluteSuccessDialog(Context context,AnimationDialogEventListener animationDialogEventListener) {
		super(context);
		mContext = context;
		this.animationDialogEventListener = animationDialogEventListener;
	}
	
	public EvaluteSuccessDialog(Context context, int theme) {
		super(context, R.style.dialog);
		mContext = context;
	}

	protected EvaluteSuccessDialog(Context context,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_evalute_success, null);				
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
				if(animationDialogEventListener != null){
					animationDialogEventListener.clickAnimationView(null, "close");
					
					dismiss();
				}
				// Runs whether or not a listener exists, so the close button always dismisses;
				// with a listener, dismiss is reached twice.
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
	
	public interface AnimationDialogEventListener {
		
		public void clickAnimationView(View animationView,Object ...str);
		
	}
}
