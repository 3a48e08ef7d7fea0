/*
 * Subclasses the Commodity horizontal list only to expose its mCurrentX field through a public
 * getter.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向滚动的ListView（沿用Commodity.View中的实现），另给出当前横向滚动位置
 */
public class HorizontalListView extends cn.ixnenia.Redesign.Function.Commodity.View.HorizontalListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentX() {
        return mCurrentX;
    }
}
