/*
 * Builds confirm-style dialogs from a layout that has a title and two text buttons, using one
 * shared instance whose calls are chained in order. createLayout inflates the view, createIDS
 * finds the three text views, the setters fill and style them, and buildDialog wraps the view in a
 * centred AnimationDialog. Because the instance and its fields are shared, each createLayout
 * replaces the state left by the previous build.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.application.LehomeApplication;

import com.soltelor.ljy.frame.util.MathUtil;

public class BaseDialogFactory {
	/**
	 * The application context is used only for dp-to-pixel conversion. mContext is the caller's
	 * context, used for inflating and for the dialog.
	 */
	private Context context = LehomeApplication.getAppContext();
	private Context mContext;
	private View animationView;

	private TextView mTitleTxt;
	private TextView mCancleTxt;
	private TextView mSureTxt;

	private BaseDialogFactory() {
	}

	public static BaseDialogFactory getInstance() {
		return Singleton.INSTANCE.getInstance();
	}

	/**
	 * The enum constant creates the single instance once, when Singleton is first used.
	 */
	private enum Singleton {
		INSTANCE;
		private BaseDialogFactory singleton;

		// JVM 会保证此方法绝对只调用一次
		private Singleton() {
			singleton = new BaseDialogFactory();
		}

		public BaseDialogFactory getInstance() {
			return singleton;
		}
	}

	/**
	 * 创建布局
	 * 
	 * @param layoutId
	 * @return
	 */
	public BaseDialogFactory createLayout(Context mC, int layoutId) {
		this.mContext = mC;
		// Inflated with no parent, so the layout params are set by hand: full width and wrapped
		// height.
		this.animationView = LayoutInflater.from(mC).inflate(layoutId, null);
		this.animationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	/**
	 * 创建控件ID
	 * 
	 * @param title
	 * @param cancel
	 * @param sure
	 * @return
	 */
	public BaseDialogFactory createIDS(int title, int cancel, int sure) {
		// Needs createLayout to have run first. setText and the button setters use these fields,
		// and an id not found in the layout leaves its field null.
		this.mTitleTxt = (TextView) animationView.findViewById(title);
		this.mCancleTxt = (TextView) animationView.findViewById(cancel);
		this.mSureTxt = (TextView) animationView.findViewById(sure);
		return this;
	}

	/**
	 * 设置文本内容
	 * 
	 * @param title
	 * @param cancel
	 * @param sure
	 * @return
	 */
	public BaseDialogFactory setText(String title, String cancel, String sure) {
		// A null or empty string leaves the layout's own text in place.
		if (!TextUtils.isEmpty(title))
			this.mTitleTxt.setText(title);
		if (!TextUtils.isEmpty(cancel))
			this.mCancleTxt.setText(cancel);
		if (!TextUtils.isEmpty(sure))
			this.mSureTxt.setText(sure);
		return this;
	}

	/**
	 * 设置内容文本
	 * @param text
	 * @param contentId
	 * @return
	 */
	public BaseDialogFactory setContentText(String text,int contentId){
		// Returns null instead of the factory when createLayout has not run.
		if(this.animationView == null){
			return null;
		}
		
		// The content view is made visible only when there is text to show.
		if(!TextUtils.isEmpty(text)){
			TextView txt = (TextView) this.animationView.findViewById(contentId);
			txt.setVisibility(View.VISIBLE);
			txt.setText(text);
		}
		return this;
	}
	
	/**
	 * 设置左右两个按钮的字体颜色
	 * @param left_color
	 * @param right_color
	 * @return
	 */
	public BaseDialogFactory setButtonTextColor(int left_color,int right_color){
		if(this.animationView == null){
			return null;
		}
		this.mCancleTxt.setTextColor(left_color);
		this.mSureTxt.setTextColor(right_color);
		return this;
	}
	
	/**
	 * 设置左侧按钮背景
	 * @param id
	 */
	public BaseDialogFactory setLeftBtnBackGround(int id){
		if(this.animationView == null){
			return null;
		}
		this.mCancleTxt.setBackgroundResource(id);
		// Padding is set after the background: 5 dp at the top and bottom and none at the sides.
		this.mCancleTxt.setPadding(0, MathUtil.diptopx(context, 5f), 0, MathUtil.diptopx(context, 5f));
		return this;
	}
	
	/**
	 * 设置右侧按钮背景
	 * @param id
	 * @return
	 */
	public BaseDialogFactory setRightBtnBackGround(int id){
		if(this.animationView == null){
			return null;
		}
		this.mSureTxt.setBackgroundResource(id);
		this.mSureTxt.setPadding(0, MathUtil.diptopx(context, 5f), 0, MathUtil.diptopx(context, 5f));
		return this;
	}
	
	/**
	 * 构建一个dialog
	 * 
	 * @return
	 */
	public AnimationDialog buildDialog(final AnimationDialogEventListener animationDialogEventListener) {
		// The dialog takes the current mContext and view. The cancel and sure views are copied
		// into finals, so the click handlers keep this build's buttons even if the factory is
		// reused.
		final AnimationDialog dialog = new AnimationDialog(mContext, animationView);
		final TextView cancleTxt = mCancleTxt;
		final TextView sureTxt = mSureTxt;
		dialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);

		dialog.setEventSetListener(new AnimationDialog.EventSetListener() {
			@Override
			public void setEvent(final View view, Object... objects) {
				// Cancel reports 0 and sure reports 1, each with the dialog's view. The clicks
				// only call the listener and do not close the dialog themselves.
				cancleTxt.setOnClickListener(v -> {
                    if (animationDialogEventListener != null) {
                        animationDialogEventListener.clickAnimationView(view, 0);
                    }
                });
				sureTxt.setOnClickListener(v -> {
                    if (animationDialogEventListener != null) {
                        animationDialogEventListener.clickAnimationView(view, 1);
                    }
                });
			}
		});
		// Outside taps, and by default the back key, do not close this dialog.
		dialog.setOutSideCancle(false);
		return dialog;
	}

	public View getAnimationView() {
		return this.animationView;
	}

	/**
	 * 点击事件监听器
	 */
	public interface AnimationDialogEventListener {
		public void clickAnimationView(View view, Object... arg);
	}
}
