/*
 * RecyclerView whose measure pass swaps the parent's height constraint for a very large AT_MOST
 * one, and measures the width as given.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecycleViewMeasure extends RecyclerView {
	public RecycleViewMeasure(Context context) {
		super(context);
	}

	public RecycleViewMeasure(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecycleViewMeasure(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Let the list grow to its full content height instead of scrolling
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The shift by two keeps the size clear of the two high bits that a MeasureSpec uses for
		// its mode.
		super.onMeasure(widthSpec, heightMeasureSpec);
	}
}
