/*
 * Shows a modal prompt with cancel and confirm buttons and reports which one was tapped to the
 * listener passed in at construction. onCreate inflates the layout and wires both buttons. Each
 * press calls clickAnimationView with a null view and a tag string, then closes the dialog. Only
 * the two-argument listener constructor sets the listener.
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

public class EvaluteBeforeAdviceDialog extends Dialog{

	Context mContext;
	
	/**
	 * Null when the dialog is built through the theme or cancelable constructors; then both
	 * buttons do nothing, not even dismiss.
	 */
	AnimationDialogEventListener animationDialogEventListener;
	
	public EvaluteBeforeAdviceDialog(Context context,AnimationDialogEventListener animationDialogEventListener) {
		super(context);
		mContext = context;
		this.animationDialogEventListener = animationDialogEventListener;
	}
	
	public EvaluteBeforeAdviceDialog(Context context, int theme) {
		super(context, R.style.dialog);
		mContext = context;
	}

	protected EvaluteBeforeAdviceDialog(Context context,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_before_evalute_advice, null);				
		setContentView(view);
		init(view);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so touches outside the window never close the dialog.
		setCanceledOnTouchOutside(false);
		// Clears the default window frame so only the inflated layout's own background shows.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	
	private void init(View view){
		
		TextView cancleView = (TextView)view.findViewById(R.id.tvCancle);
		TextView confirmView = (TextView)view.findViewById(R.id.tvConfirm);
		
		cancleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(animationDialogEventListener != null){
					// The first argument is always null, so callers tell the buttons apart by the
					// tag: "cancle" here and "confirm" below.
					animationDialogEventListener.clickAnimationView(null, "cancle");
					dismiss();
				}
			}
		});
		
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(animationDialogEventListener != null){
					animationDialogEventListener.clickAnimationView(null, "confirm");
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
	
	public interface AnimationDialogEventListener {
		
		public void clickAnimationView(View animationView,Object ...str);
		
	}
}
