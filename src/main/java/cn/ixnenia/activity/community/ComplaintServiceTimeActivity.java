/*
 * Lets the user pick an appointment hour and a ten-minute step on two wheels, then hands the
 * choice back to the caller under the extra "Time". initView wires the buttons and wheels once, in
 * onCreate. initData runs on every onResume: it rebuilds the hour list from the caller's extras
 * and resets the selection to the first hour and "00". onChanged keeps mCurrentHour and
 * mCurrentMin in step with the wheels. Save returns today's date joined with them, while Cancel,
 * the title's left button and Back all return an empty "Time".
 */
package cn.ixnenia.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.lib.ui.widget.wheel.OnWheelChangedListener;
import cn.ixnenia.lib.ui.widget.wheel.WheelView;
import cn.ixnenia.lib.ui.widget.wheel.adapter.ArrayWheelAdapter;

public class ComplaintServiceTimeActivity extends BaseLibActivity implements
		View.OnClickListener, OnWheelChangedListener {

	public static final int GET_SERVICETIME_RESULT = 2;

	private WheelView mViewHour;
	private WheelView mViewMin;
	/**
	 * 取消和保存按钮
	 */
	private Button save;
	private Button cancel;

	/**
	 * 封装时间
	 */
	private String mCurrentHour = "";
	private String mCurrentMin = "";

	private int length;
	private String[] mHour;
	/**
	 * Minute choices in ten-minute steps; onChanged uses the minute wheel's position as an index
	 * into this array.
	 */
	private String[] mMin = { "00", "10", "20", "30", "40", "50" };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_servicetime);
		setTitleInfo(LehomeApplication.font, "选择预约时间",
				String.valueOf('\ue600'), null);

		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("Time", "");
				intent.putExtras(bundle);
				// Every exit path returns GET_SERVICETIME_RESULT, so callers can tell a cancel only
				// by the empty "Time".
				setResult(GET_SERVICETIME_RESULT, intent);
				finish();
			}
		});

		initView();
		
	}
	
	@Override
	protected void onResume() {
		initData();
		
		super.onResume();
		
	}

	/**
	 * 初始化控件
	 */
	protected void initView() {
		save = (Button) findViewById(R.id.add_save);
		save.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.add_cancel);
		cancel.setOnClickListener(this);

		mViewHour = (WheelView) findViewById(R.id.id_hour);
		mViewMin = (WheelView) findViewById(R.id.id_min);

		// 添加change事件
		mViewHour.addChangingListener(this);
		mViewMin.addChangingListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		/**
		 * 获取预约时间开始和结束的时间段的数据
		 */
		Bundle bundleBefore = this.getIntent().getExtras();
		int startHour = 8;
		int endHour = 22;
		
		// An empty startHour keeps the 8 to 22 default. Otherwise the extras bundle must be
		// present and both startHour and endHour must be numeric strings.
		if(!"".equals(bundleBefore.getString("startHour"))) {
			startHour = Integer.parseInt(bundleBefore.getString("startHour"));
			endHour = Integer.parseInt(bundleBefore.getString("endHour"));
			
		}
		
		mCurrentHour = "" + startHour;
		mCurrentMin = "00";
		
		// The range is inclusive, so 8 to 22 gives length 15 and the items "8" through "22".
		// endHour must not be more than one below startHour, or the array size goes negative.
		length = endHour - startHour + 1;
		mHour = new String[length];
		int j = 0;
		for(int i = startHour; i <= endHour; i++) {
			mHour[j] = "" + i;
			j++;
		}
		
		setUpData();
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_save:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Hours are not zero-padded, so hour 8 with minute "30" yields today's date in
			// yyyy-MM-dd form followed by " 8:30".
			bundle.putString("Time", TimeUtils.getFormatDate("yyyy-MM-dd") + " "
					+ mCurrentHour + ":" + mCurrentMin);
			intent.putExtras(bundle);
			this.setResult(GET_SERVICETIME_RESULT, intent);
			this.finish();
			break;
		case R.id.add_cancel:
			Intent cancelIntent = new Intent();
			Bundle cancelBundle = new Bundle();
			cancelBundle.putString("Time", "");
			cancelIntent.putExtras(cancelBundle);
			this.setResult(GET_SERVICETIME_RESULT, cancelIntent);
			this.finish();
			break;
		default:
			break;
		}
	}

	private void setUpData() {

		// 设置adapter
		mViewHour.setViewAdapter(new ArrayWheelAdapter<String>(this, mHour));
		mViewMin.setViewAdapter(new ArrayWheelAdapter<String>(this, mMin));

		// 设置可见条目数量
		mViewHour.setVisibleItems(8);
		mViewMin.setVisibleItems(6);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获back按键，
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("Time", "");
			intent.putExtras(bundle);
			this.setResult(GET_SERVICETIME_RESULT, intent);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 滚轮滑动监听事件
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewHour) {
			// newValue is the wheel position, so it indexes the same array that setUpData gave to
			// that wheel's adapter.
			mCurrentHour = mHour[newValue];
		} else if (wheel == mViewMin) {
			mCurrentMin = mMin[newValue];
		}
	}

}
