package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that measures to the full height of its rows. It sits inside a ScrollView, which
 * does the scrolling.
 */
public class MyListView extends ListView {
	//false: 滑动交给外层的 ScrollView
	private boolean touchCanMove = true;

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setTouchCanMove(boolean touchCanMove) {
		this.touchCanMove = touchCanMove;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchCanMove && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
