/*
 * Shows the user's orders as a list fragment below a title bar, with two radio buttons switching
 * the fragment between mode 0 and mode 1. Tapping the title opens an OrderTypePopWindow; its
 * choice comes back through setItemClick, which stores it in orderType, passes it to the current
 * fragment and renames the title. orderType is shared state: each new fragment built by
 * addFragment receives it, so switching tabs keeps the chosen filter.
 */
package cn.ixnenia.activity.user.myorder;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.fragment.MyOrderLeftFragment;
import cn.ixnenia.view.OrderTypePopWindow;

/**
 * 我的订单 内容
 */
public class MyOrderContentActivity extends BaseLibActivity implements View.OnClickListener,OrderTypePopWindow.OnOrderTypeClick{
	/**
	 * setGoingBack and setDongBack always select exactly one of these two buttons, marking the
	 * active tab.
	 */
	private RadioButton mGoingRadioBtn;
	private RadioButton mFinishRadioBtn;
	private LinearLayout linearLayout_fragment;
	/**
	 * The empty string stands for all orders and matches the initial title "全部订单".
	 */
	private String orderType = "";
	/**
	 * Non-null only while the popup is showing, because onDismiss resets it to null.
	 */
	private OrderTypePopWindow orderTypePopWindow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_myordercontent);
		setTitleInfoSelect(LehomeApplication.font, "全部订单",String.valueOf('\ue600'), null,String.valueOf('\ue670'));
		mTvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This guard stops a second tap from stacking another popup on top of an open one.
				if(orderTypePopWindow == null){
					orderTypePopWindow = new OrderTypePopWindow(MyOrderContentActivity.this, MyOrderContentActivity.this,orderType);
					orderTypePopWindow.showAsDropDown(mRlTitleLayout);
					WindowManager.LayoutParams params = getWindow().getAttributes();
					// Dims the activity to 60% opacity while the popup is open; onDismiss restores
					// it to 1.0.
					params.alpha = 0.6f;
					getWindow().setAttributes(params);
					orderTypePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							WindowManager.LayoutParams params = getWindow().getAttributes();
							params.alpha = 1.0f;
							getWindow().setAttributes(params);
							// Clearing the reference lets the next title tap build a fresh popup
							// with the current orderType.
							orderTypePopWindow = null;
						}
					});
				}
			}
		});
		// initView must run first, because addFragment in initData uses linearLayout_fragment and
		// setListener needs the buttons.
		initView();
		initData();
		setListener();
	}

	/**
	 * 初始化view
	 */
	protected void initView() {
		mGoingRadioBtn = (RadioButton) findViewById(R.id.r1);
		mFinishRadioBtn = (RadioButton) findViewById(R.id.r2);
		linearLayout_fragment = (LinearLayout) findViewById(R.id.linearLayout_fragment);
		setGoingBack();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Opens on tab 0, matching the selection set by setGoingBack in initView.
		addFragment(0);
	}

	/**
	 * 监听事件
	 */
	private void setListener() {
		mGoingRadioBtn.setOnClickListener(this);
		mFinishRadioBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.r1:
			setGoingBack();
			addFragment(0);
			break;
		case R.id.r2:
			setDongBack();
			addFragment(1);
			break;
		}
	}
	/**
	 * Holds the fragment most recently created by addFragment, so setItemClick updates the one on
	 * screen.
	 */
	MyOrderLeftFragment fragment;
	private void addFragment(int i) {
		// 开启Fragment事务
		linearLayout_fragment.removeAllViews();
		// replace swaps out whatever fragment the container holds, so each tap yields one fresh
		// fragment rather than a stack.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragment = new MyOrderLeftFragment(i,orderType);
		fragmentTransaction.replace(R.id.linearLayout_fragment, fragment);
		fragmentTransaction.commit();
	}

	private void setGoingBack() {
		mGoingRadioBtn.setSelected(true);
		mFinishRadioBtn.setSelected(false);
	}

	private void setDongBack() {
		mGoingRadioBtn.setSelected(false);
		mFinishRadioBtn.setSelected(true);
	}
	@Override
	public void setItemClick(final String orderType) {
		this.orderType = orderType;
		// Before any fragment exists, the type is only stored; the title and the popup are left
		// unchanged.
		if(fragment != null){
			fragment.setOrderType(orderType);
			// Maps each known type code to its title, for example "GoodsOrder" to "普通订单"; any
			// other value keeps the current title.
			if("".equals(orderType)){
				mTvTitle.setText("全部订单");
			}else if("GrouponOrder".equals(orderType)){
				mTvTitle.setText("团购订单");
			}else if("GoodsOrder".equals(orderType)){
				mTvTitle.setText("普通订单");
			}else if("FastDeliveryOrder".equals(orderType)){
				mTvTitle.setText("快送订单");
			}
			// Dismissing fires the onDismiss listener, which restores the window alpha and nulls
			// orderTypePopWindow.
			orderTypePopWindow.dismiss();
		}
		
	}
	
}
