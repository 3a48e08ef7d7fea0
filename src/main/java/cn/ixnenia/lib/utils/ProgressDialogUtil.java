/*
 * Non-cancelable loading dialog with an icon and a message, which defaults to a fixed text; the
 * icon's animation starts a quarter second after the views are set up. show and dismiss act only
 * when the context is an Activity that isn't finishing, and they keep a loading flag that callers
 * can read or override.
 */
package cn.ixnenia.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.lib.R;

/**
 * 加载效果
 */
public class ProgressDialogUtil extends Dialog {

    ImageView spaceshipImage;
    private TextView tipTextView;
    private Context context;
    private String message;

    /**
     * Both constructors block back-press and outside-touch cancellation; only this one sets the
     * initial message.
     */
    public ProgressDialogUtil(Context context,String message) {
		super(context, R.style.loading_safeDialog);
		this.context = context;
		this.message = message;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}
    public ProgressDialogUtil(Context context) {
        super(context, R.style.loading_safeDialog);
		this.context = context;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_safeprogressdialog);

        // Views are looked up only here, so updateMsg before the first show does nothing, and
        // setMessage changes the text only if called before the dialog is created.
        findViews();
    }

    /**
     * 初始化界面控件
     */
    private void findViews() {
    	
        spaceshipImage = (ImageView) findViewById(R.id.safe_dialog_icon);
        ImageView shieldView = (ImageView) findViewById(R.id.dialog_shield);
        tipTextView = (TextView) findViewById(R.id.safe_dialog_message);
        shieldView.setVisibility(View.GONE);
        spaceshipImage.setImageResource(R.drawable.pop_loading_pci);
        
        if(!TextUtils.isEmpty(message)){
        	tipTextView.setText(message);
        }else{
        	tipTextView.setText("加载中");        	
        }
        
        // 延迟启动加载动画
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                // Runs 250 ms after view setup, on the handler of the thread that created the
                // dialog; the animation is reloaded from the context each time.
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.safeloading_animation);
                spaceshipImage.clearAnimation();
                spaceshipImage.startAnimation(hyperspaceJumpAnimation);
			}
        }, 250);
		
    }
    
    private boolean loading;
    @Override
    public void show() {
    	try {
    		// With a non-Activity context the dialog never shows and loading stays unchanged;
    		// exceptions from the window are logged and swallowed.
    		if(context != null && context instanceof Activity){
				Activity activity =  (Activity) context;
                if(!activity.isFinishing()){
                    loading = true;
                    super.show();
                }
    		}    		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void dismiss() {
    	try {
    		if(context != null && context instanceof Activity){
    			Activity activity =  (Activity) context;
    			// When the Activity is finishing, dismiss is skipped entirely, so loading stays
    			// true.
    			if(!activity.isFinishing()){
    				loading = false;
    				super.dismiss();
    			}
    		}    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * 更新提示语
     */
    public void updateMsg(String msg) {
    	if (tipTextView == null)
    		return;
        tipTextView.setText(msg);
    }
    
    /**
     * 正在loading
     */
    public boolean isLoading() {
    	return loading;
    }
    
    /**
     * 设置loading状态
     */
    public void setLoading(boolean isLoading) {
    	// Changes only the flag; the dialog's visibility is not affected.
    	this.loading = isLoading;
    }
    public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
