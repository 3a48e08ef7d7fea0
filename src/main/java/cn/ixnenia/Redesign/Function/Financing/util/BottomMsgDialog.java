/*
 * Shows a full-width message dialog with an optional image, tip line and one confirm button. The
 * constructors only store the text, image id, colour, click listener and dismiss flag, and install
 * a back-key listener. The views are looked up and filled in findViews, which onCreate calls once
 * the layout is set. A shared click listener dismisses the dialog and then passes confirm clicks
 * to the caller's listener.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;

public class BottomMsgDialog extends Dialog{
	private ImageView dialog_img;
	private TextView contentTextView;
	private TextView contentTextTipsView;
	private Button okButton; // 确定按钮
	private View msg_null; //区域外
	/**
	 * Zero means no image: findViews then leaves the layout's own background on the image view.
	 */
	private int ImageId=0;
	/**
	 * Read by findViews: when true, a tap outside or on msg_null closes the dialog, otherwise
	 * outside taps are ignored.
	 */
	private boolean isDismiss=false;//区域外是否可以消失
	
    /**
     * Zero keeps the button colour from the layout, so a colour value of 0 cannot be applied.
     */
    private int okBtnColor = 0;  

	

	View.OnClickListener onOkBtnClickListener;
	private String content;//对话框内容
	private String contentTips;//对话框提示内容
	private String okString; // 确定按钮字眼
	private Context context;


	public BottomMsgDialog(Context context,String content) {
			super(context, R.style.BottomDialogStyle);
			this.context  = context;
            this.content=content;
			// Returning true for the first back-key event consumes it, so this dialog cannot be
			// closed with the back key; key repeats are not consumed.
			setOnKeyListener(new OnKeyListener() {

		            @Override
		            public boolean onKey(DialogInterface dialog, int keyCode,
		                    KeyEvent event) {
		                if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)    
		                     return true;    
		                    
		                return false;
		            }
		        });


	}
	public BottomMsgDialog(Context context,int ImageId,String content,String contentTips,View.OnClickListener onOkBtnClickListener, String okString,int okBtnColor,boolean isDismiss) {
		super(context, R.style.BottomDialogStyle);
		this.context  = context;
		this.content=content;
		this.contentTips=contentTips;
		this.ImageId=ImageId;
		this.onOkBtnClickListener = onOkBtnClickListener;
		this.okString = okString;
		this.okBtnColor = okBtnColor;
		//区域外点不消失
				setCanceledOnTouchOutside(false);
		setOnKeyListener(new OnKeyListener() {
			
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
            	// Consumes the first back-key event unless isDismiss was passed as true, in which
            	// case the event passes on to the dialog's default handling.
            	if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)  
                {if(isDismiss)
                	{
                	return false;
                	}
                else
                	{
                	return true;
                	}
                    
                }    
                return false;
            }
        });
	}
	
	/**
	 * Stores isDismiss in the field, so findViews also applies it to taps outside the dialog.
	 */
	public BottomMsgDialog(Context context,int ImageId,String content,String contentTips,View.OnClickListener onOkBtnClickListener, String okString,boolean isDismiss) {
		super(context, R.style.BottomDialogStyle);
		this.context  = context;
		this.content=content;
		this.contentTips=contentTips;
		this.onOkBtnClickListener = onOkBtnClickListener;
		this.okString = okString;
		this.ImageId=ImageId;
		this.isDismiss=isDismiss;
		setOnKeyListener(new OnKeyListener() {
			
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
            	if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)  
                {if(isDismiss)
                	{
                	return false;
                	}
                else
                	{
                	return true;
                	}
                    
                }    
                return false;
            }
        });
	}
	
	/**
	 * Text-only form: no image and no tip line, so findViews leaves those views as the layout
	 * defines them.
	 */
	public BottomMsgDialog(Context context, String content, View.OnClickListener onOkBtnClickListener, String okString,boolean isDismiss) {
		super(context, R.style.BottomDialogStyle);
		this.context  = context;
		this.content=content;
		this.onOkBtnClickListener = onOkBtnClickListener;
		this.okString = okString;
		this.isDismiss=isDismiss;
		setOnKeyListener(new OnKeyListener() {
			
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
            	if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)  
                {if(isDismiss)
                	{
                	return false;
                	}
                else
                	{
                	return true;
                	}
                    
                }    
                return false;
            }
        });
	}
	
	private View.OnClickListener onClickListener=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the caller's listener runs, so the listener runs
				// after the dialog has been asked to close.
				if(v==okButton){
					dismiss();
					if(onOkBtnClickListener!=null){
						onOkBtnClickListener.onClick(v);
					}
				}
				// msg_null only gets this listener when isDismiss is true.
				if(v==msg_null){
					dismiss();
				}
			}
			};
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_bottom_msg);
		// After setContentView, whose floating decor resets the width to wrap.
		Display display = ((WindowManager) getContext().getSystemService(
		Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams tempLayoutParams = getWindow().getAttributes();
		// Stretches the window to the full display width so the dialog spans the screen.
		tempLayoutParams.width = display.getWidth();
		getWindow().setAttributes(tempLayoutParams);
		// Needs the content view to be set first; before that, findViewById has no views to
		// return.
		findViews();
		
	}
	public void findViews(){
		okButton = (Button) findViewById(R.id.bottom_dialog_ok_button);
		contentTextView = (TextView) findViewById(R.id.bottom_dialog_content);
		contentTextTipsView = (TextView) findViewById(R.id.bottom_dialog_content_tips);
		dialog_img = (ImageView) findViewById(R.id.bottom_dialog_img);
		msg_null = findViewById(R.id.msg_null);
		if(isDismiss){
			//区域外点击消失
			setCanceledOnTouchOutside(true);
			msg_null.setOnClickListener(onClickListener);
		}else{
			//区域外点不消失
			setCanceledOnTouchOutside(false);
		}
		okButton.setOnClickListener(onClickListener);
		// A null label keeps the button text from the layout.
		if(okString != null){
			okButton.setText(okString);
		}
		 if(okBtnColor != 0)
         {
             okButton.setTextColor(okBtnColor);
         }
		contentTextView.setText(content);
		// The tip view is made visible only for a non-empty tip; otherwise it keeps whatever
		// visibility the layout gives it.
		if(!"".equals(contentTips) && contentTips!=null){
			contentTextTipsView.setVisibility(View.VISIBLE);
			contentTextTipsView.setText(contentTips);
		}
		if(0!=ImageId){
			dialog_img.setBackgroundResource(ImageId);
		}
	}
	
}
