package cn.ixnenia.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Refresh may start only when the content child (the one added after the layout's own spinner)
     * is at its top. For an AbsListView, it can scroll
     * up if a later row is first or the first row sits above the top padding. An empty list
     * returns false. For other views, -1 asks about scrolling upward.
     */
    @Override
    public boolean canChildScrollUp() {
        View v = getChildAt(getChildCount() > 1 ? 1 : 0);
        if (v instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) v;
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        }
        return ViewCompat.canScrollVertically(v, -1);
    }

}
