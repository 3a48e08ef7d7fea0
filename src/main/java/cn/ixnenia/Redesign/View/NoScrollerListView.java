/*
 * A NewXListView that takes in every touch without acting on it.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.ixnenia.lib.ui.widget.NewXListView;

public class NoScrollerListView extends NewXListView {
    public NoScrollerListView(Context context) {
        super(context);
    }

    public NoScrollerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super claims every touch event but passes none to the
        // list or its items, so it neither scrolls nor responds to taps.
        return true;
    }
}
