/*
 * Puts a WebView in the pull container, passing each scroll change to an optional listener and to
 * the base class's scroll-load check. The top is a zero scroll offset; the bottom compares the
 * visible bottom edge with the page's content height scaled to pixels.
 */
package cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * 可下拉刷新的WebView
 */
public class PullToRefreshScrollWebView extends PullToRefreshBase<WebView> {

    /**
     * Optional; while null, scroll changes only drive the load check.
     */
    private OnScrollChangeListener scrollChangeListener;

    /**
     * 网页滚动回调
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public PullToRefreshScrollWebView(Context context) {
        super(context);
    }

    public PullToRefreshScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
                }
                // Runs on every scroll change; the base class's refreshing flag keeps it from
                // starting another load while one runs.
                checkScrollLoad();
            }
        };
        // A generated id lets the framework save and restore state for a view created in code.
        webView.setId(View.generateViewId());
        return webView;
    }

    public void setScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        WebView webView = getRefreshableView();
        // Content height is in CSS pixels, so it is multiplied by the scale to match scroll values
        // in view pixels; 1000 at scale 2.0 gives 2000.
        float contentHeight = webView.getContentHeight() * webView.getScale();
        // With scrollY 1200 and height 800 the visible bottom is 2000, which meets a scaled
        // content height of 2000; a content height of 0 makes any position count as the bottom.
        return webView.getScrollY() + webView.getHeight() >= contentHeight;
    }
}
