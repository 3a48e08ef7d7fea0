/*
 * Sets up a title bar inside a given view. It finds the title, back and right controls by resource
 * name at runtime, shows or hides the back and right buttons, and attaches click handlers. Clicks
 * on back go to ActionImp.backAction when one is set, and otherwise finish the stored activity.
 * Clicks on right reach only ActionImp.rightAction. The handlers read actionImp and activity when
 * the click happens, so both can be set after construction.
 */
package com.soltelor.ljy.frame.base;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TitleManager {
	/**
	 * titleManager_ly
	 */
	private View titleManagerLy;

	/**
	 * When set, takes the place of the default back behaviour of finishing the activity.
	 */
	private ActionImp actionImp;
	private Activity activity;

	public interface ActionImp {
		public void backAction();

		public void rightAction();
	}


	/**
	 * backBtn
	 */
	private Button backBtn;
	/**
	 * back text
	 */
	private TextView backTxt;
	/**
	 * rightBtn
	 */
	private Button rightBtn;
	/**
	 * title text
	 */
	private TextView titleText;
	/**
	 * right text
	 */
	private TextView rightText;
	/**
	 * superView
	 */
	private View superView;

	/**
	 * Shows both the back and the right button.
	 */
	public TitleManager(View superView) {
		this(superView, true, true);
	}

	public TitleManager(View superView, boolean isShowBackBtn, boolean isShowRightBtn) {
		this.superView = superView;

		// Any exception thrown while looking up or setting up the views is caught and printed, so
		// construction still finishes with whatever fields were assigned before the failure.
		try {
			titleManagerLy= superView.findViewById(superView.getContext().getResources().getIdentifier("titleLayout", "id", superView.getContext().getPackageName()));
			titleText = (TextView) superView.findViewById(superView.getContext().getResources().getIdentifier("title", "id", superView.getContext().getPackageName()));
			backBtn = (Button) superView.findViewById(superView.getContext().getResources().getIdentifier("back", "id", superView.getContext().getPackageName()));
			backTxt = (TextView) superView.findViewById(superView.getContext().getResources().getIdentifier("back_text", "id", superView.getContext().getPackageName()));
			// The back button's visibility is changed only when a view with that id was found.
			if(backBtn != null && isShowBackBtn){
				backBtn.setVisibility(View.VISIBLE);
			}else if(backBtn != null){
				backBtn.setVisibility(View.GONE);
			}
			rightBtn = (Button) superView.findViewById(superView.getContext().getResources().getIdentifier("right", "id", superView.getContext().getPackageName()));
			rightText = (TextView) superView.findViewById(superView.getContext().getResources().getIdentifier("right_text", "id", superView.getContext().getPackageName()));
			if(isShowRightBtn){
				rightBtn.setVisibility(View.VISIBLE);
			}else{
				rightBtn.setVisibility(View.GONE);
			}
			// Click handlers are attached only after all views have been looked up, since they use
			// the fields set above.
			initBack();
			initRight();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * initBack
	 */
	public void initBack() {
		if (backBtn != null) backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (actionImp != null)
					actionImp.backAction();
				else {
					// With neither actionImp nor activity set, a back click does nothing; a
					// BaseActivity is closed through finishBase rather than finish.
					if (activity != null) {
						if (activity instanceof BaseActivity) {
							((BaseActivity) activity).finishBase();
						} else {
							activity.finish();
						}
					}
				}
			}
		});
		// The back text repeats the back button's behaviour, so either control can be tapped.
		if (backTxt != null) backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (actionImp != null)
					actionImp.backAction();
				else {
					if (activity != null) {
						if (activity instanceof BaseActivity) {
							((BaseActivity) activity).finishBase();
						} else {
							activity.finish();
						}
					}
				}
			}
		});
	}

	/**
	 * initRight
	 */
	public void initRight() {
		// Right clicks have no fallback and are ignored until setActionImp is called.
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (actionImp != null)
					actionImp.rightAction();
			}
		});
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (actionImp != null)
					actionImp.rightAction();
			}
		});
	}

	/**
	 * setTitle
	 */
	public void setTitle(String title) {
		// Does nothing when no title view was found.
		if (titleText != null)
			titleText.setText(title);
	}

	public Button getBackBtn() {
		return backBtn;
	}

	/**
	 * Replaces only the field; call initBack afterwards to attach the back handler to the new
	 * button.
	 */
	public void setBackBtn(Button backBtn) {
		this.backBtn = backBtn;
	}

	public View getSuperView() {
		return superView;
	}

	public void setSuperView(View superView) {
		this.superView = superView;
	}

	public View getTitleManagerLy() {
		return titleManagerLy;
	}

	public void setTitleManagerLy(View titleManagerLy) {
		this.titleManagerLy = titleManagerLy;
	}

	public TextView getBackTxt() {
		return backTxt;
	}

	public void setBackTxt(TextView backTxt) {
		this.backTxt = backTxt;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	/**
	 * Replaces only the field; call initRight afterwards to attach the right handler to the new
	 * button.
	 */
	public void setRightBtn(Button rightBtn) {
		this.rightBtn = rightBtn;
	}

	public TextView getRightText() {
		return rightText;
	}

	public void setRightText(TextView rightText) {
		this.rightText = rightText;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * The activity that back clicks finish when no actionImp is set.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public ActionImp getActionImp() {
		return actionImp;
	}

	public void setActionImp(ActionImp actionImp) {
		this.actionImp = actionImp;
	}

}
