/*
 * Expandable list meant to sit inside another scrolling view. It measures itself against an
 * effectively unlimited height, so it lays out all its rows instead of scrolling within a clipped
 * height.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

//listview嵌套listview，计算好listview的高度，解决显示不全问题
public class ScrollExpandableListView extends ExpandableListView {
    public ScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec. Combined with AT_MOST, it lets the list report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
