/*
 * Shows a content view in a translucent dialog that either slides the view in from one edge of the
 * window or centres it without animation, and slides it back out before dismissing. A public
 * constructor sizes the window, applies defaults and wraps the view in a LinearLayout container.
 * showDialog then animates the view to its final spot, stores that spot in layoutRect and applies
 * it as a translation. closeDialog, which dismiss also runs, animates the view off the same edge
 * and only then dismisses the window. layoutRect is kept through instance-state saving, so the
 * translation can be put back on recreation.
 */
package com.soltelor.ljy.frame.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.soltelor.ljy.frame.util.MathUtil;

public class AnimationDialog extends Dialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		restoreInstanceState(savedInstanceState);
	}

	public enum PullStyle {
		PULL_STYLE_FROM_BOTTOM, PULL_STYLE_FROM_TOP, PULL_STYLE_FROM_LEFT, PULL_STYLE_FROM_RIGHT, PULL_STYLE_FROM_CENTER
	};

	public interface EventSetListener {
		void setEvent(View animationView, Object... objs);
	}

	public interface AnimationListener {
		void intoAnimation(View animationView, Object... objs);
		void outAnimation(View animationView, Object... objs);
	}

	private View animationView;
	private PullStyle pullStyle;

	/**
	 * Animation length in milliseconds for both slide-in and slide-out; 500 by default.
	 */
	private long duration;
	/**
	 * Java's default is false and initDefault never sets it, so the back key does nothing until
	 * this is enabled.
	 */
	private boolean isBackKeyClose;
	/**
	 * Read when the slide-in ends, or at show time for the centred style, so a change takes effect
	 * on the next showDialog.
	 */
	private boolean isOutSideCancle;

	private EventSetListener eventSetListener;
	private AnimationListener animationListener;

	private int backGround;

	/**
	 * Final bounds of the view inside the container after a slide-in, in container pixels; its
	 * left and top become the view's translation.
	 */
	private Rect layoutRect;
	final String LX = "lx";
	final String LY = "ly";
	final String LW = "lw";
	final String LH = "lh";

	@Override
	public Bundle onSaveInstanceState() {
		// Stores left, top, right and bottom under LX, LY, LW and LH; before any slide-in has run,
		// nothing extra is saved.
		if (layoutRect != null) {
			Bundle bundle = super.onSaveInstanceState();
			bundle.putInt(LX, layoutRect.left);
			bundle.putInt(LY, layoutRect.top);
			bundle.putInt(LW, layoutRect.right);
			bundle.putInt(LH, layoutRect.bottom);
			return bundle;
		} else {
			return super.onSaveInstanceState();
		}
	}

	/**
	 * Called from onCreate. A Bundle without the keys yields zeros from getInt, so the translation
	 * is reset to 0,0. A missing view throws inside the try and is only logged.
	 */
	private void restoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		try {
			int lx = savedInstanceState.getInt(LX);
			int ly = savedInstanceState.getInt(LY);
			int lw = savedInstanceState.getInt(LW);
			int lh = savedInstanceState.getInt(LH);
			layoutRect = new Rect(lx, ly, lw, lh);
			getAnimationView().setTranslationX(layoutRect.left);
			getAnimationView().setTranslationY(layoutRect.top);
		} catch (Exception e) {
			Log.v("restore-exception",e.toString());
		}
	}

	private LinearLayout linearLayout = null;

	/**
	 * Created lazily, so setPullStyle, which initDefault runs before addContainer, can already set
	 * its gravity.
	 */
	public LinearLayout getContainer() {
		if (linearLayout == null) {
			linearLayout = new LinearLayout(getContext());
		}
		return linearLayout;
	}

	/**
	 * Sizes the container to the window attributes set by the constructor and adds it as dialog
	 * content. The bottom and right slides in showDialog measure their distances from these layout
	 * params.
	 */
	private void addContainer() {
		getContainer().setLayoutParams(new LinearLayout.LayoutParams(getWindow().getAttributes().width, getWindow().getAttributes().height));
		addContentView(getContainer(), getContainer().getLayoutParams());
		// backGround must already be set here, which is why both public constructors call
		// initDefault before this method.
		getContainer().setBackgroundColor(backGround);
		if (getAnimationView() != null) {
			getContainer().removeAllViews();
			getContainer().addView(getAnimationView());
		}
	}

	// ----------------------------------------------------------------------------
	// initialization

	private AnimationDialog(Context context) {
		super(context);
		initDefault();
	}

	private AnimationDialog(Context context, int theme) {
		super(context, theme);
		initDefault();
	}

	private AnimationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initDefault();
	}

	/**
	 * Show the AnimationDialog with fullscreen
	 * @param context
	 * @param animationView
	 */
	public AnimationDialog(Context context, View animationView) {
		// For example, with a 60 px status bar and 1920 from the window height helper, the window
		// starts at y 60 and is 1860 tall.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = MathUtil.getStatusBarHeight(context);
		params.width = com.soltelor.ljy.frame.manager.WindowManager.getWindowWidth(context);
		params.height = com.soltelor.ljy.frame.manager.WindowManager.getWindowHeight(context) - MathUtil.getStatusBarHeight(context);
		window.setAttributes(params);

		initDefault();
		setAnimationView(animationView);
		addContainer();
	}

	/**
	 * Show the AnimationDialog with animationView
	 * @param context
	 * @param animationView
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public AnimationDialog(Context context, View animationView, int x, int y, int width, int height) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = x;
		params.y = y;
		params.width = width;
		params.height = height;
		params.alpha = 0.9f; // translucent
		window.setAttributes(params);

		initDefault();
		setAnimationView(animationView);
		addContainer();
	}

	/**
	 * Defaults are a bottom slide, outside taps that close, 500 ms and the container colour;
	 * back-key closing stays off.
	 */
	private void initDefault() {
		setPullStyle(PullStyle.PULL_STYLE_FROM_BOTTOM);
		setOutSideCancle(true);
		setDuration(500);

		backGround = 0xa2000000;
	}

	// ----------------------------------------------------------------------------


	private int filter(int layoutSize, boolean isVertical) {
		// Resolves a layout-param size to pixels. Values >= 0 are used as is. MATCH_PARENT takes
		// the window size. WRAP_CONTENT or lower takes MathUtil.getMeasureSize: index 1 for
		// height, index 0 for width.
		if (layoutSize >= 0) {
			return layoutSize;
		}
		if (isVertical) {
			if (layoutSize <= ViewGroup.LayoutParams.WRAP_CONTENT) {
				return MathUtil.getMeasureSize(getAnimationView())[1];
			} else {
				return getWindow().getAttributes().height;
			}
		} else {
			if (layoutSize <= ViewGroup.LayoutParams.WRAP_CONTENT) {
				return MathUtil.getMeasureSize(getAnimationView())[0];
			} else {
				return getWindow().getAttributes().width;
			}
		}
	}

	/**
	 * 启动动画，并打开Dialog
	 */
	public void showDialog() {
		// The window is shown first so the view can animate inside it. layoutRect is then recorded
		// for the chosen slide, for onAnimationEnd and onSaveInstanceState to use.
		try {
			show();

			TranslateAnimation translateAnimation = null;
			switch (pullStyle) {
				case PULL_STYLE_FROM_TOP:
					// From above, the view starts one view height above its laid-out top and ends
					// there, so layoutRect is the view's own size at the origin.
					translateAnimation = new TranslateAnimation(0f, 0f, -filter(getAnimationView().getLayoutParams().height, true), 0);
					layoutRect = new Rect(0, 0, filter(getAnimationView().getLayoutParams().width, false),
							filter(getAnimationView().getLayoutParams().height, true));
					break;
				case PULL_STYLE_FROM_BOTTOM:
					// From below, with container height 1800 and view height 600, Y animates from
					// 1800 to 1200, and layoutRect gets top 1200 and bottom 1800.
					translateAnimation = new TranslateAnimation(0, 0, getContainer().getLayoutParams().height, getContainer().getLayoutParams().height - filter(getAnimationView().getLayoutParams().height, true));
					layoutRect = new Rect(0, getContainer().getLayoutParams().height - filter(getAnimationView().getLayoutParams().height, true),
							filter(getAnimationView().getLayoutParams().width, false), getContainer().getLayoutParams().height);
					break;
				case PULL_STYLE_FROM_LEFT:
					translateAnimation = new TranslateAnimation(-filter(getAnimationView().getLayoutParams().width, false), 0, 0, 0);
					layoutRect = new Rect(0, 0, filter(getAnimationView().getLayoutParams().width, false), filter(getAnimationView().getLayoutParams().height, true));
					break;
				case PULL_STYLE_FROM_RIGHT:
					// From the right, with container width 1080 and view width 400, X animates
					// from 1080 to 680, and layoutRect spans 680 to 1080.
					translateAnimation = new TranslateAnimation(getContainer().getLayoutParams().width, getContainer().getLayoutParams().width - filter(getAnimationView().getLayoutParams().width, false), 0, 0);
					layoutRect = new Rect(getContainer().getLayoutParams().width - filter(getAnimationView().getLayoutParams().width, false), 0,
							getContainer().getLayoutParams().width,
							filter(getAnimationView().getLayoutParams().height, true));
					break;
				// No animation here. Outside-click closing and the event listener are wired at once.
				case PULL_STYLE_FROM_CENTER:
					if (isOutSideCancle) {
						// A clickable view keeps taps on it from reaching the container's
						// listener, so only taps outside the view close the dialog.
						getAnimationView().setClickable(true);
						getContainer().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								closeDialog();
							}
						});
					}
					if (getEventSetListener() != null) {
						getEventSetListener().setEvent(getAnimationView());
					}
					break;
			}

			// The centred style leaves translateAnimation null, so only the four slide styles may
			// enter this block.
			if (pullStyle == PullStyle.PULL_STYLE_FROM_TOP
					|| pullStyle == PullStyle.PULL_STYLE_FROM_BOTTOM
					|| pullStyle == PullStyle.PULL_STYLE_FROM_LEFT
					|| pullStyle == PullStyle.PULL_STYLE_FROM_RIGHT) {
				translateAnimation.setDuration(getDuration());
				// Keeps the view drawn at its end spot until onAnimationEnd moves it there for
				// real.
				translateAnimation.setFillAfter(true);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						getAnimationView().clearAnimation();
						// Clears the animation and translates the view to layoutRect, so its touches
						// match where it was drawn, through later layout passes.
						getAnimationView().setTranslationX(layoutRect.left);
						getAnimationView().setTranslationY(layoutRect.top);

						if (getAnimationListener() != null) {
							getAnimationListener().intoAnimation(getAnimationView());
						}

						if (isOutSideCancle) {
							getAnimationView().setClickable(true);
							getContainer().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									closeDialog();
								}
							});
						} else {
							// Drops any close listener left over from an earlier show that had
							// outside taps enabled.
							getContainer().setOnClickListener(null);
						}

						if (getEventSetListener() != null) {
							getEventSetListener().setEvent(getAnimationView());
						}
					}
				});
				getAnimationView().startAnimation(translateAnimation);
			}

		} catch (Exception e) {
			Log.i(getClass().getSimpleName(), e.toString());
		}
	}

	@Override
	public void show() {
		// Exceptions from Dialog.show are logged and swallowed, so showDialog goes on to set up
		// the animation even when the window failed to appear.
		try {
			super.show();
		} catch (Exception e) {
			Log.i(getClass().getSimpleName(), e.toString());
		}
	}

	/**
	 * 关闭动画，并隐藏Dialog
	 */
	public void closeDialog() {
		// Each slide starts from the view's current spot, which includes the translation set on
		// entry, and moves off the matching edge by the view's own size; a bottom view 600 tall
		// moves down 600.
		TranslateAnimation translateAnimation = null;
		try {
			switch (pullStyle) {
				case PULL_STYLE_FROM_TOP:
					translateAnimation = new TranslateAnimation(0, 0, 0, -filter(getAnimationView().getLayoutParams().height, true));
					break;
				case PULL_STYLE_FROM_BOTTOM:
					translateAnimation = new TranslateAnimation(0, 0, 0, filter(getAnimationView().getLayoutParams().height, true));
					break;
				case PULL_STYLE_FROM_LEFT:
					translateAnimation = new TranslateAnimation(0, -filter(getAnimationView().getLayoutParams().width, false), 0, 0);
					break;
				case PULL_STYLE_FROM_RIGHT:
					translateAnimation = new TranslateAnimation(0, filter(getAnimationView().getLayoutParams().width, false), 0, 0);
					break;
			}

			if (pullStyle == PullStyle.PULL_STYLE_FROM_TOP
					|| pullStyle == PullStyle.PULL_STYLE_FROM_BOTTOM
					|| pullStyle == PullStyle.PULL_STYLE_FROM_LEFT
					|| pullStyle == PullStyle.PULL_STYLE_FROM_RIGHT) {
				translateAnimation.setDuration(getDuration());
				translateAnimation.setFillAfter(true);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						getAnimationView().clearAnimation();
						// Calls Dialog's own dismiss. Calling this class's dismiss here would run
						// closeDialog again and start another exit animation.
						AnimationDialog.super.dismiss();
						// Resets the translation, because the entry animations in showDialog start
						// from the view's laid-out spot.
						getAnimationView().setTranslationX(0);
						getAnimationView().setTranslationY(0);
						if (getAnimationListener() != null) {
							getAnimationListener().outAnimation(getAnimationView());
						}
					}
				});
				getAnimationView().startAnimation(translateAnimation);
			} else {
				// The centred style has no exit animation, so the window is dismissed at once.
				super.dismiss();
			}
		} catch (Exception e) {
			Log.i(getClass().getSimpleName(), e.toString());
		}
	}

	@Override
	public void dismiss() {
		try {
			closeDialog();
		} catch (Exception e) {
			Log.i(getClass().getSimpleName(), e.toString());
		}
	}

	// ----------------------------------------------------------------------------
	// Properties and Parameters

	
	public View getAnimationView() {
		return animationView;
	}

	/**
	 * Only stores the reference. The view joins the container in addContainer, which the public
	 * constructors run right after this call, and this method does not add it.
	 */
	public void setAnimationView(View animationView) {
		this.animationView = animationView;
	}

	public PullStyle getPullStyle() {
		return pullStyle;
	}

	public void setPullStyle(PullStyle pullStyle) {
		this.pullStyle = pullStyle;

		// The bottom style sets no gravity and keeps the window's current one. The centred style
		// also centres the container's children, since that style never translates the view.
		switch (pullStyle) {
			case PULL_STYLE_FROM_TOP:
				getWindow().setGravity(Gravity.TOP);
				break;
			case PULL_STYLE_FROM_LEFT:
				getWindow().setGravity(Gravity.LEFT);
				break;
			case PULL_STYLE_FROM_RIGHT:
				getWindow().setGravity(Gravity.RIGHT);
				break;
			case PULL_STYLE_FROM_CENTER:
				getWindow().setGravity(Gravity.CENTER);
				getContainer().setGravity(Gravity.CENTER);
				break;
		}

	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public boolean isBackKeyClose() {
		return isBackKeyClose;
	}

	public void setBackKeyClose(boolean isBackKeyClose) {
		this.isBackKeyClose = isBackKeyClose;
	}

	public boolean isOutSideCancle() {
		return isOutSideCancle;
	}

	public void setOutSideCancle(boolean isOutSideCancle) {
		this.isOutSideCancle = isOutSideCancle;
	}

	public EventSetListener getEventSetListener() {
		return eventSetListener;
	}

	public void setEventSetListener(EventSetListener eventSetListener) {
		this.eventSetListener = eventSetListener;
	}

	public AnimationListener getAnimationListener() {
		return animationListener;
	}

	public void setAnimationListener(AnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	// ----------------------------------------------------------------------------

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, and it closes the dialog only when isBackKeyClose
		// is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isBackKeyClose) {
				closeDialog();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
