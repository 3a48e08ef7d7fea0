/*
 * Lays out a list of items as rows of equal-weight text cells, at most LINE_NUM (3) per row,
 * stacked in this vertical layout. setData stores the list and rebuilds the rows at once, and
 * onDraw rebuilds them again before every draw. onMeasure records the measured width, which sets
 * each cell's base width. A row is added to this view when it fills up or when the last item has
 * been placed.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BrandShopClassView extends LinearLayout {
	private int width;
	private int hight;
	private int itemWidth;
	/**
	 * Cells per row; width / LINE_NUM gives each cell's base width, and weight 1 then shares any
	 * spare row space evenly.
	 */
	private int LINE_NUM = 3;
	private List<Object> dataList = new ArrayList<Object>();

	public BrandShopClassView(Context context) {
		super(context);
		initView();
	}

	public BrandShopClassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
	}

	// 这里可以重写整个画面。
	@Override
	protected void onDraw(Canvas canvas) {
		updateView();
		super.onDraw(canvas);
	}

	private void updateView() {
		// Clearing all children first keeps repeated rebuilds from stacking duplicate rows; with
		// an empty list the loop is skipped and the view stays empty.
		this.removeAllViews();
		int count = dataList.size();
		LinearLayout ll = new LinearLayout(this.getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(layoutParams);
		for (int i = 0; i < count; i++) {
			TextView tv = new TextView(this.getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(Color.parseColor("#ff363636"));
			tv.setText(dataList.get(i).toString());
			ll.addView(tv);
			// getLayoutParams is non-null only after addView has assigned the row's default
			// params, so addView must come first.
			LayoutParams lp = (LayoutParams) tv.getLayoutParams();
			lp.width = width / LINE_NUM;
			lp.weight = 1f;
			lp.height = 50;
			if (count >= LINE_NUM) {
				// Example with 7 items: rows close at indices 2, 5 and 6, giving rows of 3, 3 and
				// 1 cells.
				if ((i + 1) % LINE_NUM == 0 || i == count - 1) {
					this.addView(ll);
					ll = new LinearLayout(this.getContext());
					ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
				} else {
					if (count - i < LINE_NUM) {
						lp.width = width / LINE_NUM;
					}
				}
			} else {
				// With fewer items than LINE_NUM, the single row is added once, after its last
				// item.
				if ((count) == (i + 1)) {
					this.addView(ll);
				}
			}
		}
	}

	public void setData(List<Object> data) {
		dataList = data;
		updateView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = measureWidth(widthMeasureSpec);
		hight = measureHeight(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Under UNSPECIFIED the spec size is no bound, so 0 is recorded and cells get base
			// width 0, relying on weight.
			result = 0;
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else { // UNSPECIFIED(未指定的，父元素部队自元素施加任何束缚，子元素可以得到任意想要的大小)
			result = 0;
		}
		return result;
	}
}
