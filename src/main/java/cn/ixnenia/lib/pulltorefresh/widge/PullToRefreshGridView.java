/*
 * Wraps a GridView as the pullable content and reports whether it sits at its top or bottom edge.
 * Both checks compare the first or last child on screen with the grid's padding, and an empty grid
 * counts as being at both ends.
 */
package cn.ixnenia.lib.pulltorefresh.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可下拉刷新的GridView
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // The grid is built in code rather than inflated, so it gets an id generated at runtime.
        gridView.setId(View.generateViewId());
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView gridView = getRefreshableView();
        // At the top only when position 0 is on screen and its row has not slid above the top
        // padding. For example, with paddingTop 8, a first child at top 8 passes and one at top 3
        // does not.
        return gridView.getCount() == 0
                || (gridView.getFirstVisiblePosition() == 0 && gridView.getChildAt(0) != null
                && gridView.getChildAt(0).getTop() >= gridView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GridView gridView = getRefreshableView();
        int lastIndex = gridView.getCount() - 1;
        View last = gridView.getChildAt(gridView.getChildCount() - 1);
        // At the bottom only when the last adapter position is visible and the last child ends
        // inside the bottom padding.
        return gridView.getCount() == 0
                || (gridView.getLastVisiblePosition() == lastIndex && last != null
                && last.getBottom() <= gridView.getHeight() - gridView.getPaddingBottom());
    }
}
