/*
 * Shows a full-width bottom dialog with a top button, an optional middle button and a cancel
 * button. The constructors store labels, colours and two listeners. onCreate sizes the window,
 * anchors it to the bottom and sets the layout. findViews then wires the buttons to one shared
 * listener, which dismisses the dialog before calling the caller's listener.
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

public class BottomThreeDialog extends Dialog{

	private Button topButton; // 顶部按钮
	private Button midButton; // 中间按钮
	private Button cancleBtn; // 取消按钮
	
	private String topButtonLabel;  
    private String midButtonLabel;  
    /**
     * Zero means keep the layout's text colour for that button.
     */
    private int topColor;
    private int midColor;
	

	View.OnClickListener topButtonListener;
	View.OnClickListener midButtonListener;


	/**
	 * Sets no labels or colours, so the top button keeps its layout text and colour.
	 */
	public BottomThreeDialog(Context context,View.OnClickListener topButtonListener, View.OnClickListener midButtonListener) {
		super(context, R.style.BottomDialogStyle);
		this.topButtonListener = topButtonListener;
		this.midButtonListener = midButtonListener;
	}
	
	public BottomThreeDialog(Context context,String topButtonLabel,int topColor,View.OnClickListener topButtonListener, String midButtonLabel,int midColor,View.OnClickListener midButtonListener) {
		super(context, R.style.BottomDialogStyle);
		this.topButtonListener = topButtonListener;
		this.midButtonListener = midButtonListener;

		this.topButtonLabel = topButtonLabel;
		this.midButtonLabel = midButtonLabel;
		this.topColor = topColor;
		this.midColor = midColor;
	}
	
	/**
	 * Cancel only dismisses; the other two dismiss and then call their listener when it is not
	 * null.
	 */
	private View.OnClickListener onClickListener=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(v==topButton){
					dismiss();
					if(topButtonListener!=null){
						topButtonListener.onClick(v);
					}
				}else if(v==midButton) {
					dismiss();
					if (midButtonListener!=null){
						midButtonListener.onClick(v);
					}
				}else if(v==cancleBtn) {
					dismiss();
				}
			}
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams tempLayoutParams = getWindow().getAttributes();
		tempLayoutParams.width = display.getWidth();
		getWindow().setAttributes(tempLayoutParams);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.layout_three_bottomdialog);
		findViews();
	}
	public void findViews(){
		topButton = (Button) findViewById(R.id.btn_top);
		midButton = (Button) findViewById(R.id.btn_mid);
		cancleBtn = (Button) findViewById(R.id.dialogbtn_cancle);

		topButton.setOnClickListener(onClickListener);
		midButton.setOnClickListener(onClickListener);
		cancleBtn.setOnClickListener(onClickListener);
		// The top colour is applied only when a top label is given; with no label the button keeps
		// its layout text and colour.
		if(topButtonLabel != null ){
			if(topColor != 0){
				topButton.setTextColor(topColor);
			}
			topButton.setText(topButtonLabel);
		}
		// The middle button is shown only when MethodUtils does not judge its label empty and a
		// listener was given; otherwise GONE removes it from the layout.
		if(MethodUtils.getInstance().judgeStrIsEmpty(midButtonLabel) || midButtonListener == null){
			midButton.setVisibility(View.GONE);
		}else{
			midButton.setVisibility(View.VISIBLE);
			midButton.setText(midButtonLabel);
			if(midColor != 0){
				midButton.setTextColor(midColor);
			}
		}
	}
	
}
