/*
 * Uses a ScrollView subclass as the pullable content. It records its vertical offset in
 * scrollRange and forwards each scroll change to an optional listener. The pull checks compare
 * scrollY with zero at the top, and with the child's height minus the view height at the bottom.
 */
package cn.ixnenia.lib.pulltorefresh.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    private OnScrollListener onScrollListener;

    /** 当前滚动的距离 */
    public int scrollRange;

    /**
     * 滚动回调
     */
    public interface OnScrollListener {
        void onScroll(int left, int top, int oldLeft, int oldTop);
    }

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // scrollRange holds the latest vertical offset in pixels and is written before the
                // listener runs, so the listener can already read the new value.
                scrollRange = t;
                if (onScrollListener != null) {
                    onScrollListener.onScroll(l, t, oldl, oldt);
                }
            }
        };
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 滚到顶部
     */
    public void scrollToTop() {
        // Animates back to the origin rather than jumping there.
        getRefreshableView().smoothScrollTo(0, 0);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // With no child there is nothing to scroll, so the bottom counts as reached. For example,
        // a 1500px child in a 600px view is at the bottom once scrollY reaches 900.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
