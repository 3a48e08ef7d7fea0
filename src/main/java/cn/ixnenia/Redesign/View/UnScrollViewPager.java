/*
 * A ViewPager that neither consumes nor intercepts touches, so swipes never change pages and
 * events reach the page content; only setCurrentItem switches.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager 不能左右滑动，只能通过 setCurrentItem 切换页面
 */
public class UnScrollViewPager extends ViewPager {

	public UnScrollViewPager(Context context) {
		super(context);
	}

	public UnScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}
}
