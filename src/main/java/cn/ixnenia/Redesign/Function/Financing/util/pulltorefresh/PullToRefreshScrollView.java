/*
 * Puts a NestedScrollView in the pull container, judging top and bottom from the scroll offset and
 * the height of its first child. Each scroll change goes to an optional listener and then to the
 * base class's scroll-load check.
 */
package cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可下拉刷新、上拉加载的NestedScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<NestedScrollView> {

    /**
     * Optional; while null, scroll changes only drive the load check.
     */
    private OnScrollListener onScrollListener;

    /**
     * 滚动回调
     */
    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView scrollView = new NestedScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (onScrollListener != null) {
                    onScrollListener.onScroll(l, t, oldl, oldt);
                }
                // Runs on every scroll change, so with scroll loading on, the check repeats at the
                // bottom; the base's refreshing flag stops a second load.
                checkScrollLoad();
            }
        };
        // A generated id lets the framework save and restore the scroll position for a view
        // created in code.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    public void setScrollViewListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Only an offset of exactly 0 counts as the top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        NestedScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // The bottom is reached when the offset covers the child's height minus the viewport:
        // child 2000 and view 800 need scrollY 1200 or more; with no child, or a child shorter
        // than the view, any offset passes.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
