/*
 * Horizontal scrolling list that adds nothing of its own; both constructors pass straight through
 * to the Commodity HorizontalListView.
 */
package cn.ixnenia.Redesign.Function.Discovery.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向滚动的ListView（沿用Commodity.View中的实现）
 */
public class HListView extends cn.ixnenia.Redesign.Function.Commodity.View.HorizontalListView {

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
