/*
 * ViewPager that ignores touch entirely. Both touch methods return false, so it neither scrolls on
 * a swipe nor takes touches from its pages, and only setCurrentItem changes the page.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 跟随其他控件切换页面的ViewPager：不响应左右滑动，只能通过 setCurrentItem 切换
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false lets touches pass on to the views inside the current page.
		return false;
	}
}
