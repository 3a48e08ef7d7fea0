/*
 * Puts a ListView in the pull container, tells the base class whether the list shows its first or
 * last item fully, and runs the scroll-load check each time scrolling comes to rest.
 */
package cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // A generated id lets the framework save and restore the list's state, since the list is
        // created in code rather than inflated.
        listView.setId(View.generateViewId());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checks once when scrolling settles rather than on every scroll frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    checkScrollLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        // An empty list counts as at the top, so pulling to refresh works with no items.
        if (listView.getCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // The first child must be item 0 with its top not above the top padding; with paddingTop
        // 0, a top of -1 means item 0 is partly scrolled off and the pull is refused.
        return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        int count = listView.getCount();
        if (count == 0) {
            // An empty list also counts as at the bottom.
            return true;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The last visible position must be the last item and its bottom must fit in the padded
        // height; height 800 with paddingBottom 16 needs the last child's bottom at 784 or less.
        return listView.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
