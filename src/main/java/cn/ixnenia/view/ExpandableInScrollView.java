/*
 * An ExpandableListView that measures itself tall enough to show every row, so it does not scroll
 * inside a scrolling parent.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 在可滚动的视图中，禁掉自己的滚动
 * 
 * @ClassName: ExpandableInScrollView
 */
public class ExpandableInScrollView extends ExpandableListView {

	public ExpandableInScrollView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with a huge size makes the list measure all rows; shifting right by 2 keeps the
		// size within MeasureSpec's size bits, since the top two bits hold the mode.
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

		View.MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
