/*
 * Shows a full-width bottom sheet with three action buttons and a cancel button. The constructors
 * store up to three button labels and click listeners. onCreate sets the layout, stretches the
 * window across the display and pins it to the bottom. findViews then wires every button to one
 * shared listener, which dismisses the dialog first and then calls the matching caller listener;
 * cancel only dismisses.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.ixnenia.R;

public class BottomThreeBtnDialog extends Dialog{


	private Button jyqService; // 服务按钮
	private Button htfService; // 服务按钮
	private Button riskTips; // 风险提示按钮
	private Button cancleBtn; // 取消按钮
	
    private String jyqServiceLabel;  
    private String htfServiceLabel;  
    private String riskTipsLabel;  

	

	View.OnClickListener topButtonListener;
	View.OnClickListener midButtonListener;
	View.OnClickListener riskTipsListener;


	/**
	 * Leaves all labels null, so the buttons show the layout's own text.
	 */
	public BottomThreeBtnDialog(Context context,View.OnClickListener topButtonListener, View.OnClickListener midButtonListener,View.OnClickListener riskTipsListener) {
		super(context, R.style.BottomDialogStyle);
		this.topButtonListener = topButtonListener;
		this.midButtonListener = midButtonListener;
		this.riskTipsListener = riskTipsListener;
	}
	
	public BottomThreeBtnDialog(Context context,int ImageId,String jyqServiceLabel,View.OnClickListener topButtonListener, String htfServiceLabel,View.OnClickListener midButtonListener,String riskTipsLabel,View.OnClickListener riskTipsListener) {
		super(context, R.style.BottomDialogStyle);
		this.topButtonListener = topButtonListener;
		this.midButtonListener = midButtonListener;
		this.riskTipsListener = riskTipsListener;


		this.jyqServiceLabel = jyqServiceLabel;
		this.htfServiceLabel = htfServiceLabel;
		this.riskTipsLabel = riskTipsLabel;
	}
	
	/**
	 * Buttons are matched by identity against the views found in findViews. A null caller listener
	 * means the click only dismisses the dialog.
	 */
	private View.OnClickListener onClickListener=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(v==jyqService){
					dismiss();
					if(topButtonListener!=null){
						topButtonListener.onClick(v);
					}
				}else if(v==htfService) {
					dismiss();
					if (midButtonListener!=null){
						midButtonListener.onClick(v);
					}
				}else if(v==riskTips) {
					dismiss();
					if (riskTipsListener!=null){
						riskTipsListener.onClick(v);
					}
				}else if(v==cancleBtn) {
					dismiss();
				}
			}
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as window features must be.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_agreement);
		// After setContentView, whose floating decor resets the width to wrap.
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams tempLayoutParams = getWindow().getAttributes();
		// Full display width, set after setContentView so the layout does not shrink the window
		// back.
		tempLayoutParams.width = display.getWidth();
		getWindow().setAttributes(tempLayoutParams);
		// Anchors the window to the bottom edge of the screen.
		getWindow().setGravity(Gravity.BOTTOM);
		findViews();
	}
	public void findViews(){
		jyqService = (Button) findViewById(R.id.btn_jyq_service);
		htfService = (Button) findViewById(R.id.btn_htf_service);
		riskTips = (Button) findViewById(R.id.btn_risk_tips);
		cancleBtn = (Button) findViewById(R.id.btn_cancle);

		jyqService.setOnClickListener(onClickListener);
		htfService.setOnClickListener(onClickListener);
		riskTips.setOnClickListener(onClickListener);
		cancleBtn.setOnClickListener(onClickListener);
		// Each label replaces the layout text only when it is not null.
		if(jyqServiceLabel != null){
			jyqService.setText(jyqServiceLabel);
		}
		if(htfServiceLabel != null){
			htfService.setText(htfServiceLabel);
		}
		if (riskTipsLabel != null){

			riskTips.setText(riskTipsLabel);
		}

	}
	
}
