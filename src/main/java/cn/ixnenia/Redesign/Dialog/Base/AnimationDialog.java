/*
 * Shows a DialogView's content in a dialog window that slides in from a screen edge or sits
 * centred. The constructor builds the content from the DialogView and stores it, then sizes the
 * window. setWindow and setPullStyle recompute size, gravity and window animation from the shared
 * pullStyle, windowW and windowH fields. A zero width or height means the size comes from the
 * measured content and the screen dimension along the sliding edge, so the stored view must exist
 * before any sizing.
 */
package cn.ixnenia.Redesign.Dialog.Base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ixnenia.R;

import com.soltelor.ljy.frame.util.MathUtil;

public class AnimationDialog extends Dialog {
	private DialogView dialogView;
	private PullStyle pullStyle;
	private View view;
	/**
	 * Requested size as last passed to setWindow, where 0 means use the default size; setPullStyle
	 * reuses these values.
	 */
	private int windowW;
	private int windowH;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the window from being resized or panned when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}
	
	private AnimationDialog(Context context, int theme) {
		super(context, theme);
	}

	public AnimationDialog(Context context, DialogView dialogView) {
		// A style of 0 from the DialogView falls back to the MyDialog theme.
		this(context, dialogView.getDialogStyle() != 0 ? dialogView.getDialogStyle() : R.style.MyDialog);

		// pullStyle must be set before sizing, because a switch on a null enum throws
		// NullPointerException.
		init();
		{
			setDialogView(dialogView);
			
			//创建视图
			View view = getDialogView().creatView();
			// The view is stored before sizing because getDefaultWindowSize measures it.
			setView(view);

			setContentView(view);
			
			//设置窗体
			setWindow(windowW, windowH);
		}
	}

	private void init() {
		pullStyle = PullStyle.PULL_STYLE_FROM_BOTTOM;
	}

	public void setWindow(int width, int height){
		//保存大小
		this.windowW = width;
		this.windowH = height;
		
		//获取默认大小
		int[] defaultSize = getDefaultWindowSize();
		int defaultW = defaultSize[0];
		int defaultH = defaultSize[1];
		
		// If either dimension is 0, both are replaced: setWindow(0, 400) uses the default width
		// and the default height, not 400.
		if(width == 0 || height == 0){
			width = defaultW;
			height = defaultH;
		}
		
		Window window = this.getWindow();
		window.setLayout(width, height);
		WindowManager.LayoutParams attr = window.getAttributes();
		attr.gravity = getGravity();
		getWindow().setAttributes(attr);
		
		int animationid = getAnimation();
		getWindow().setWindowAnimations(animationid);
	}

	private int[] getDefaultWindowSize() {
		int[] size = new int[2];

		DisplayMetrics metrics = this.getContext().getResources()
				.getDisplayMetrics();

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Top and bottom take the full screen width and the content's measured height; left and
		// right take the full screen height and the measured width; centre takes the measured
		// width and height.
		switch (pullStyle) {
			case PULL_STYLE_FROM_TOP:
			case PULL_STYLE_FROM_BOTTOM: {
				width = metrics.widthPixels;

				int[] sizeV = MathUtil.getMeasureSize(getView());
				height = sizeV[1];

				break;
			}
			case PULL_STYLE_FROM_LEFT:
			case PULL_STYLE_FROM_RIGHT:
				height = metrics.heightPixels;
			{
				int[] sizeV = MathUtil.getMeasureSize(getView());
				width = sizeV[0];
			}

				break;

			case PULL_STYLE_FROM_CENTER:
			{
				int[] sizeV = MathUtil.getMeasureSize(getView());
				width = sizeV[0];
				height = sizeV[1];
			}

				break;
		}
		size[0] = width;
		size[1] = height;

		return size;
	}

	private int getGravity() {
		int gravity = Gravity.CENTER;

		switch (pullStyle) {
			case PULL_STYLE_FROM_TOP:
				gravity = Gravity.TOP;
				break;

			case PULL_STYLE_FROM_BOTTOM:
				gravity = Gravity.BOTTOM;
				break;

			case PULL_STYLE_FROM_LEFT:
				gravity = Gravity.LEFT;
				break;

			case PULL_STYLE_FROM_RIGHT:
				gravity = Gravity.RIGHT;
				break;

			// Centre keeps Gravity.CENTER.
			default:
				;
		}

		return gravity;
	}

	private int getAnimation() {
		// PULL_STYLE_FROM_CENTER matches no case, so -1 is passed to setWindowAnimations.
		int animationid = -1;
		switch (pullStyle) {
			case PULL_STYLE_FROM_TOP:
				animationid = R.style.AnimationPushFromTop;
				break;

			case PULL_STYLE_FROM_BOTTOM:
				animationid = R.style.AnimationPushFromButtom;
				break;

			case PULL_STYLE_FROM_LEFT:
				animationid = R.style.AnimationPushFromLeft;
				break;

			case PULL_STYLE_FROM_RIGHT:
				animationid = R.style.AnimationPushFromRight;
				break;
		}
		
		return animationid;
	}

	public void showDialog(){
		this.show();
	}

	public void closeDialog(){
		this.dismiss();
	}
	
	public enum PullStyle {
		/**
		 * 底部
		 */
		PULL_STYLE_FROM_BOTTOM,
		
		/**
		 * 顶部
		 */
		PULL_STYLE_FROM_TOP,
		
		/**
		 * 左侧
		 */
		PULL_STYLE_FROM_LEFT,
		
		/**
		 * 右侧
		 */
		PULL_STYLE_FROM_RIGHT,
		
		/**
		 * 中间
		 */
		PULL_STYLE_FROM_CENTER;
	}

	public DialogView getDialogView() {
		return dialogView;
	}

	public void setDialogView(DialogView dialogView) {
		this.dialogView = dialogView;
	}

	public PullStyle getPullStyle() {
		return pullStyle;
	}

	public void setPullStyle(PullStyle pullStyle) {
		this.pullStyle = pullStyle;
		// Reapplies size, gravity and animation for the new style, using the stored size.
		this.setWindow(this.windowW, this.windowH);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
