/*
 * Wraps a DialogView's created view in a Dialog whose size, gravity and window animation follow a
 * PullStyle, which starts as bottom. The constructor picks the theme, creates and sets the content
 * view, then applies the window settings. setPullStyle reapplies those settings with the stored
 * size. The default size spans the screen along the edge the dialog enters from and uses the
 * content's measured size across it.
 */
package com.soltelor.ljy.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soltelor.ljy.frame.R;
import com.soltelor.ljy.frame.util.MathUtil;

/**
 * 包含动画的Dialog，可从上下左右四个方向弹出，也可居中显示，默认从底部弹出
 * 
 * 
 */
public class AnimationDialog extends Dialog {
    public enum PullStyle {
	PULL_STYLE_FROM_BOTTOM,
	PULL_STYLE_FROM_TOP,
	PULL_STYLE_FROM_LEFT,
	PULL_STYLE_FROM_RIGHT,
	PULL_STYLE_FROM_CENTER,
    }

    private DialogView dialogView;
    private PullStyle pullStyle;
    private int windowW, windowH;
    private View view;

    private AnimationDialog(Context context, int theme) {
	super(context, theme);
    }

    public AnimationDialog(Context context, DialogView dialogView) {
	// A style of 0 in the DialogView falls back to R.style.MyDialog.
	this(context, dialogView.getDialogStyle() != 0 ? dialogView.getDialogStyle() : R.style.MyDialog);
	init();
	setDialogView(dialogView);
	// The view must be set before setWindow, which measures it to get the default size.
	setView(getDialogView().creatView());
	setContentView(getView());
	// Both fields are still 0 here, so the default size is used.
	setWindow(windowW, windowH);

    }

    private void init() {
	pullStyle = PullStyle.PULL_STYLE_FROM_BOTTOM;
    }

    /**
     * 设置window相关信息 width或height为0时将自适应
     * 
     * @param width
     * @param height
     */
    public void setWindow(int width, int height) {
	this.windowW = width;
	this.windowH = height;
	int[] windowSize = getDefaultWindowSize();
	int window_width = windowSize[0];
	int window_height = windowSize[1];
	// Both values must be non-zero to override; if either one is 0, the default width and height
	// are used together.
	if (width != 0 && height != 0) {
	    window_width = width;
	    window_height = height;
	}
	Window window = getWindow();
	window.setLayout(window_width, window_height);
	WindowManager.LayoutParams layoutParams = window.getAttributes();
	layoutParams.gravity = getGravity();
	getWindow().setAttributes(layoutParams);
	// 设置动画
	int animation = getAnimation();
	getWindow().setWindowAnimations(animation);
    }

    private int[] getDefaultWindowSize() {
	DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
	int window_width = dm.widthPixels;
	int window_height = dm.heightPixels;
	switch (pullStyle) {
	case PULL_STYLE_FROM_TOP:
	case PULL_STYLE_FROM_BOTTOM:
	    window_width = dm.widthPixels;
	    // Example: on a 1080 by 1920 screen, content measured at 1080 by 600 gives a 1080 by 600
	    // window at the top or bottom.
	    window_height = MathUtil.getMeasureSize(getView())[1];
	    break;

	case PULL_STYLE_FROM_RIGHT:
	case PULL_STYLE_FROM_LEFT:
	    window_height = dm.heightPixels;
	    window_width = MathUtil.getMeasureSize(getView())[0];
	    break;
	// Center uses the measured content size in both directions.
	case PULL_STYLE_FROM_CENTER:
	    int[] measureSize = MathUtil.getMeasureSize(getView());
	    window_width = measureSize[0];
	    window_height = measureSize[1];
	    break;
	default:
	    break;
	}
	return new int[] { window_width, window_height };
    }

    private int getGravity() {
	// Center, and any style without a case, keeps Gravity.CENTER.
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
	default:
	    break;
	}
	return gravity;
    }

    private int getAnimation() {
	// Center has no case, so it keeps -1.
	int animation = -1;
	switch (pullStyle) {
	case PULL_STYLE_FROM_TOP:
	    animation = R.style.AnimationPushFromTop;
	    break;
	case PULL_STYLE_FROM_BOTTOM:
	    animation = R.style.AnimationPushFromButtom;
	    break;
	case PULL_STYLE_FROM_LEFT:
	    animation = R.style.AnimationPushFromLeft;
	    break;
	case PULL_STYLE_FROM_RIGHT:
	    animation = R.style.AnimationPushFromRight;
	    break;
	default:
	    break;
	}
	return animation;
    }

    public void showDialog() {
	show();
    }

    public void closeDialog() {
	dismiss();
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
	// Reapplies size, gravity and animation using the last stored width and height.
	setWindow(windowW, windowH);
    }

    public View getView() {
	return view;
    }

    public void setView(View view) {
	this.view = view;
    }

}
