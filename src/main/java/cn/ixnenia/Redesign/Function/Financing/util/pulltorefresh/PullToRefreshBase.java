/*
 * Wraps a scrollable view between a header strip and a footer loading strip in a vertical
 * LinearLayout, and turns vertical drags at the content's top or bottom into pull-to-refresh and
 * pull-to-load-more gestures. Subclasses build the wrapped view and report whether it sits at its
 * top or bottom. The interceptor uses those checks to claim a drag, and onTouchEvent then resizes
 * the header or footer by half the finger movement. Releasing past the trigger height sets the
 * refreshing flag and calls the refresh listener. The caller must later call the matching complete
 * method to collapse the strip and accept drags again, because nothing is intercepted while
 * refreshing.
 */
package cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器，T 为可刷新的View
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 阻尼 */
    private static final float FRICTION = 2.0f;

    /**
     * 刷新回调
     */
    public interface OnRefreshListener<V extends View> {
        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉加载更多 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 下拉开始与结束的回调
     */
    public interface MoveListener {
        /**
         * Fired when the container claims a downward drag at the top, once per claimed gesture and
         * before the header has grown.
         */
        void pullRefresh();

        /**
         * Fired from onPullDownRefreshComplete, which runs both when a refresh ends and when a
         * pull is released short of the trigger height; the pull-up path does not call it.
         */
        void pullComplete();
    }

    /**
     * 头部/底部的加载布局
     */
    public static class LoadingLayout extends FrameLayout {
        /**
         * The only child, filling the strip, so its text and visibility are all the strip shows.
         */
        private TextView mHintView;

        public LoadingLayout(Context context, String text) {
            super(context);
            mHintView = new TextView(context);
            mHintView.setGravity(Gravity.CENTER);
            mHintView.setText(text);
            addView(mHintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * 是否显示布局内容
         */
        public void show(boolean show) {
            // Hides only the text; the container sets the strip's height separately through its
            // layout params.
            mHintView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        void setText(String text) {
            mHintView.setText(text);
        }
    }

    /**
     * Built by the subclass in init and kept for the view's life; children declared inside this
     * container in XML are forwarded into it when it is a ViewGroup.
     */
    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Height in pixels a strip must exceed on release to start a refresh or load, and the height
     * it holds while one runs; 60 dp, e.g. 180 px at density 3.
     */
    private int mTriggerHeight;

    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;
    /**
     * Shared by both directions: while true, no drag is intercepted and scroll loading is skipped,
     * until a complete method clears it.
     */
    private boolean mRefreshing;
    /**
     * With mPullingUp, records which drag the interceptor claimed; at most one is set, and
     * onTouchEvent resizes a strip only while one is.
     */
    private boolean mPullingDown;
    private boolean mPullingUp;
    /**
     * Y of the previous event, reset on ACTION_DOWN and advanced on each handled move, so each
     * move applies only its own delta.
     */
    private float mLastY;

    private OnRefreshListener<T> mOnRefreshListener;
    private MoveListener mMoveListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The loading layouts must exist before createRefreshableView runs, and all three views are
     * added through super.addView so the overridden addView does not forward them; both strips
     * start at zero height.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 dp converted to pixels and truncated; density 2.75 gives 165.
        mTriggerHeight = (int) (60 * density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多");
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 gives the content all space left after the header and footer
        // heights, so growing a strip shrinks the content.
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 生成可刷新的View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 是否已滚到顶部
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 是否已滚到底部
     */
    protected abstract boolean isReadyForPullUp();

    /**
     * 布局中写在本控件里的子View放进可刷新的View
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Header, footer and content stay in this layout; anything else, such as children inflated
        // from XML after the constructor, goes into the content view when it is a ViewGroup, with
        // the given index and params.
        if (mRefreshableView instanceof ViewGroup && child != mHeaderLayout && child != mFooterLayout
                && child != mRefreshableView) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    /**
     * 滚动到底部时自动加载更多
     */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /**
     * 是否还有更多数据，没有时不再加载并提示
     */
    public void setHasMoreData(boolean hasMoreData) {
        // Only the footer text changes here; while false, neither a pull-up drag nor scroll
        // loading starts.
        mHasMoreData = hasMoreData;
        mFooterLayout.setText(hasMoreData ? "上拉加载更多" : "没有更多数据了");
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setMoveListener(MoveListener moveListener) {
        mMoveListener = moveListener;
    }

    public boolean isPullRefreshing() {
        return mRefreshing;
    }

    /**
     * 下拉刷新结束
     */
    public void onPullDownRefreshComplete() {
        // Also used when a pull is released below the trigger height, so it collapses the header
        // and resets its hint whether or not a refresh was running.
        mRefreshing = false;
        mHeaderLayout.setText("下拉刷新");
        setLoadingHeight(mHeaderLayout, 0);
        if (mMoveListener != null) {
            mMoveListener.pullComplete();
        }
    }

    /**
     * 上拉加载结束
     */
    public void onPullUpRefreshComplete() {
        mRefreshing = false;
        // The restored hint follows the current hasMoreData flag rather than a fixed text.
        mFooterLayout.setText(mHasMoreData ? "上拉加载更多" : "没有更多数据了");
        setLoadingHeight(mFooterLayout, 0);
    }

    /**
     * 子类滚动时调用：开启滚动加载且滚到底部时加载更多
     */
    protected void checkScrollLoad() {
        // Called from the subclasses' scroll callbacks; the refreshing check keeps repeated scroll
        // events at the bottom from starting a second load while one runs.
        if (mScrollLoadEnabled && mHasMoreData && !mRefreshing && isReadyForPullUp()) {
            startPullUp();
        }
    }

    private void setLoadingHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Clamped at 0 because dragging back past the start yields negative heights; there is no
        // upper limit.
        lp.height = Math.max(0, height);
        view.setLayoutParams(lp);
    }

    private void startPullDown() {
        // Set before the listener call, so a listener that finishes synchronously by calling a
        // complete method leaves the flag cleared.
        mRefreshing = true;
        mHeaderLayout.setText("正在刷新...");
        // Holds the header at exactly the trigger height while refreshing, whatever height the
        // drag reached.
        setLoadingHeight(mHeaderLayout, mTriggerHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startPullUp() {
        mRefreshing = true;
        mFooterLayout.setText("正在加载...");
        setLoadingHeight(mFooterLayout, mTriggerHeight);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load runs, touches go to the children, so the strip stays fixed until
        // completion.
        if (mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts each gesture fresh; a pull flag left from a previous gesture would send
                // this gesture's moves to a strip.
                mLastY = ev.getY();
                mPullingDown = false;
                mPullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the last event the interceptor saw, the DOWN position on the first
                // move; positive means the finger moved down.
                float dy = ev.getY() - mLastY;
                // Pull-down is tested first; at an empty list, where both ready checks return
                // true, a downward move pulls the header and an upward move the footer.
                if (dy > 0 && mPullRefreshEnabled && isReadyForPullDown()) {
                    mPullingDown = true;
                    // Resetting the reference here makes the first handled move in onTouchEvent
                    // count only movement after the claim.
                    mLastY = ev.getY();
                    if (mMoveListener != null) {
                        mMoveListener.pullRefresh();
                    }
                    return true;
                }
                // Pull-up also needs hasMoreData, the same flag scroll loading checks.
                if (dy < 0 && mPullLoadEnabled && mHasMoreData && isReadyForPullUp()) {
                    mPullingUp = true;
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a claimed drag the event is handled as an ordinary touch on this layout.
        if (!mPullingDown && !mPullingUp) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Halving gives the drag resistance: a 100 px finger move changes the strip by 50
                // px.
                float dy = (ev.getY() - mLastY) / FRICTION;
                mLastY = ev.getY();
                if (mPullingDown) {
                    // The header grows as the finger moves down; the int cast drops each step's
                    // fraction, so a 0.5 px step adds nothing.
                    int height = (int) (mHeaderLayout.getLayoutParams().height + dy);
                    setLoadingHeight(mHeaderLayout, height);
                    // The hint switches to the release text once height passes the trigger, the
                    // same test used on release.
                    mHeaderLayout.setText(height > mTriggerHeight ? "松开刷新" : "下拉刷新");
                } else {
                    // The footer grows as the finger moves up, so dy is subtracted: a 40 px upward
                    // move gives dy -20 and adds 20 px.
                    int height = (int) (mFooterLayout.getLayoutParams().height - dy);
                    setLoadingHeight(mFooterLayout, height);
                    mFooterLayout.setText(height > mTriggerHeight ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL are handled alike; only a height strictly above the trigger starts
                // the action, while at or below it the strip collapses through the complete
                // method.
                if (mPullingDown && mHeaderLayout.getLayoutParams().height > mTriggerHeight) {
                    startPullDown();
                } else if (mPullingUp && mFooterLayout.getLayoutParams().height > mTriggerHeight) {
                    startPullUp();
                } else if (mPullingDown) {
                    onPullDownRefreshComplete();
                } else {
                    onPullUpRefreshComplete();
                }
                // Cleared after either outcome so later events fall back to default touch
                // handling.
                mPullingDown = false;
                mPullingUp = false;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without changing the strip.
                return true;
        }
    }
}
