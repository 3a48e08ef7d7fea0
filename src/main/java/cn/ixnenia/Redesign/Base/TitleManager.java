/*
 * Wires a shared title bar found inside a given view. It looks up the back, right, title and news
 * views, sets back and right visibility, and attaches click handlers. Clicks go to an ActionImp
 * callback when one is set; otherwise back closes the activity given through setActivity. The same
 * activity drives showErrorHint and showTips, which slide a hint dialog down just below the status
 * bar and title bar and fall back to a toast on any failure. Both activity and actionImp are read
 * at click time, so either may be set after construction.
 */
package cn.ixnenia.Redesign.Base;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.Manager.WindowManager;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于添加标题
 * 
 * 
 */
public class TitleManager {
	private RelativeLayout titleLayout;// 根布局

	private TextView newsTV;// 消息提示

	private Button backBtn;// 回退按钮
	private TextView backTxt;// 回退文本内容

	private Button rightBtn;// 右元素
	private TextView rightText;

	private TextView titleText;// 标题文本

	private ActionImp actionImp = null;
	private Activity activity;

	private View superView;

	/**
	 * 默认初始化全部元素
	 */
	public TitleManager(View activity) {
		// Shows both the back and right buttons.
		this(activity, true, true);

	}

	/**
	 * 带布尔值,根据布尔值显示或隐藏元素
	 */
	public TitleManager(View activity, boolean backView, boolean rightView) {
		superView = activity;
		// If the right button or the right text is absent, the NullPointerException is swallowed
		// here, so the remaining lookups and the listener setup are skipped.
		try {
			titleLayout = (RelativeLayout) activity.findViewById(R.id.titleLayout);
			titleText = (TextView) activity.findViewById(R.id.title);

			backBtn = (Button) activity.findViewById(R.id.back);
			// The back button is null-checked, so a layout without it still reaches the rest of
			// setup.
			if (backBtn != null && backView) {
				backBtn.setVisibility(View.VISIBLE);
			} else if (backBtn != null) {
				backBtn.setVisibility(View.GONE);
			}
			backTxt = (TextView) activity.findViewById(R.id.back_text);

			rightBtn = (Button) activity.findViewById(R.id.right);
			if (rightView) {
				rightBtn.setVisibility(View.VISIBLE);
			} else {
				rightBtn.setVisibility(View.GONE);
			}

			newsTV = (TextView) activity.findViewById(R.id.news_text);
			rightText = (TextView) activity.findViewById(R.id.right_text);
			initBack();
			initRight();

		} catch (Exception e) {
		}
	}
	
	/**
	 * 显示提示框
	 * @param errorMsg
	 */
	public void showErrorHint(String errorMsg) {
		try {
			View errorHintDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_error_hint, null);
			errorHintDialogView.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			// The dialog sits at x 0, at a y equal to the status bar height plus the measured
			// title bar height, with full window width and the hint view's measured height; for
			// example, 24 + 48 puts its top at 72.
			final AnimationDialog errorHintAnimationDialog = new AnimationDialog(getActivity(),errorHintDialogView,0,MathUtil.getStatusBarHeight(getActivity())+MathUtil.getMeasureSize(titleLayout)[1],WindowManager.getWindowWidth(getActivity()),MathUtil.getMeasureSize(errorHintDialogView)[1]);
			errorHintAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_TOP);
			errorHintAnimationDialog.getContainer().setBackgroundResource(R.color.transparent);
			TextView errorHintText = (TextView) errorHintAnimationDialog.getAnimationView().findViewById(R.id.error_hint_txt);
			errorHintText.setText(errorMsg);
			errorHintAnimationDialog.showDialog();
			
			// A one-shot Timer fires after the dialog duration plus 2000 ms (e.g. 300 + 2000 =
			// 2300 ms). It cancels itself to end its thread, then posts the close to the main
			// looper because views must be changed on the UI thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					timer.cancel();
					Handler mainHandler = new Handler(getActivity().getMainLooper());
					mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							errorHintAnimationDialog.closeDialog();
						}
					});
				}
			}, errorHintAnimationDialog.getDuration()+2000L);
		} catch (Exception e) {
			// Any failure, such as a null activity reaching LayoutInflater, falls back to a short
			// toast on the application context.
			Toast.makeText(LehomeApplication.shareInstance().getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds the same dialog as showErrorHint but without the timer, so this method never closes
	 * it.
	 */
	public void showTips(String msg){
		try {
			View errorHintDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_error_hint, null);
			errorHintDialogView.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			final AnimationDialog errorHintAnimationDialog = new AnimationDialog(getActivity(),errorHintDialogView,0,MathUtil.getStatusBarHeight(getActivity())+MathUtil.getMeasureSize(titleLayout)[1],WindowManager.getWindowWidth(getActivity()),MathUtil.getMeasureSize(errorHintDialogView)[1]);
			errorHintAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_TOP);
			errorHintAnimationDialog.getContainer().setBackgroundResource(R.color.transparent);
			TextView errorHintText = (TextView) errorHintAnimationDialog.getAnimationView().findViewById(R.id.error_hint_txt);
			errorHintText.setText(msg);
			errorHintAnimationDialog.showDialog();
		} catch (Exception e) {
			Toast.makeText(LehomeApplication.shareInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置标题文本
	 * 
	 * @param titleStr
	 *            标题
	 */
	public void setTitle(String titleStr) {
		if (titleText != null) {
			titleText.setText(titleStr);
		}
	}

	/**
	 * 初始化back,可重写方法,方法逻辑：优先判断是否有回调函数,没有返回当前父类
	 */
	public void initBack() {
		// The callback takes precedence. Otherwise a BaseActivity gets finishBase and any other
		// activity gets finish; with neither set, the tap does nothing.
		if (backBtn != null) backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionImp != null) {
					actionImp.backAction();
				} else if (activity != null) {
					if (activity instanceof BaseActivity) {
						((BaseActivity) activity).finishBase();
					} else {
						activity.finish();
					}
				}
			}
		});
		// The back text behaves the same as the back button.
		if (backTxt != null) backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionImp != null) {
					actionImp.backAction();
				} else if (activity != null) {
					if (activity instanceof BaseActivity) {
						((BaseActivity) activity).finishBase();
					} else {
						activity.finish();
					}
				}
			}
		});
	}
	

	/**
	 * 初始化right,回调action为null时不做操作
	 */
	public void initRight() {
		// There are no null checks here; a missing rightBtn or rightText throws, and the
		// constructor's catch absorbs it.
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (actionImp != null) {
					actionImp.rightAction();
				}
			}
		});
		// The right text also triggers rightAction.
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (actionImp != null) {
					actionImp.rightAction();
				}
			}
		});
	}

	/**
	 * 初始化rightText,如有必要可手动开放
	 * 
	 * @return
	 */
	public TextView initRightText() {

		// Assumes construction found rightText; otherwise this throws NullPointerException.
		rightText.setVisibility(View.VISIBLE);
		return rightText;
	}

	/**
	 * 获取布局背景
	 * 
	 * @return
	 */
	public RelativeLayout getTitleLayout() {
		return titleLayout;
	}

	/**
	 * 获取返回按钮
	 * 
	 * @return
	 */
	public Button getBackBtn() {
		return backBtn;
	}

	/**
	 * 获取右侧按钮
	 * 
	 * @return
	 */
	public Button getRightBtn() {
		return rightBtn;
	}

	public TextView getBackTxt() {
		return backTxt;
	}

	public void setBackTxt(TextView backTxt) {
		this.backTxt = backTxt;
	}

	/**
	 * 获取文字标题
	 * 
	 * @return
	 */
	public TextView getTitleText() {
		return titleText;
	}

	/**
	 * 获取右侧文字
	 * 
	 * @return
	 */
	public TextView getRightText() {
		return rightText;
	}

	/**
	 * 获取消息content
	 * 
	 * @return
	 */
	public TextView getNewsTV() {
		return newsTV;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * May be set at any time, because the click handlers read it when tapped.
	 */
	public void setActionImp(ActionImp actionImp) {
		this.actionImp = actionImp;
	}
	
	/**
	 * 获取titleLayout高度
	 * @return
	 */
	public int getHeight(){
		// Index 1 of the measured size is taken as the height, the same value showErrorHint uses
		// to offset its dialog.
		int [] size = MathUtil.getMeasureSize(titleLayout);
		return size[1];
	}

	/**
	 * Callbacks for the right and back controls; once set, this replaces the default back
	 * handling.
	 */
	public interface ActionImp {
		public void rightAction();

		public void backAction();
	}
}
