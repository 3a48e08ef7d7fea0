/*
 * Vertical LinearLayout that stacks a header label, the refreshable view made by the subclass and
 * a footer label; both labels start at zero height. onInterceptTouchEvent takes over a vertical
 * drag when the mode allows it and the subclass reports that its view is at the start (dragging
 * down) or at the end (dragging up). onTouchEvent then resizes the header or footer by half the
 * finger's movement. On release past the trigger height it enters the refreshing state, holds the
 * label at that height and calls the listener; otherwise it collapses. Refreshing lasts until
 * onRefreshComplete is called, and no touches are intercepted until then.
 */
package cn.ixnenia.lib.pulltorefresh.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器，T 为可刷新的View
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 阻尼 */
    private static final float FRICTION = 2.0f;

    /**
     * 刷新模式
     */
    public enum Mode {
        /**
         * DISABLED turns off both directions, BOTH allows both, and each of the other two allows
         * one.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Single callback, used for either direction.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Separate callbacks for pulling down at the start and pulling up at the end.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private TextView mHeaderView;
    private TextView mFooterView;
    /**
     * Pixel height a label must exceed on release to start a refresh; it is also the height the
     * label holds while refreshing.
     */
    private int mTriggerHeight;

    /**
     * By default only pulling down from the start is allowed.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    /**
     * At most one of the two pull flags is set at a time; ACTION_DOWN and each release clear both.
     */
    private boolean mPullingStart;
    private boolean mPullingEnd;
    /**
     * Y position of the previous event, so each move is measured relative to the last one.
     */
    private float mLastY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 dp in pixels, for example 120 px at density 2.0.
        mTriggerHeight = (int) (60 * density);
        mHeaderView = createLoadingView(context, "下拉刷新");
        mFooterView = createLoadingView(context, "上拉加载更多");
        // Called from the constructor, before any subclass field initializers have run, so an
        // implementation must not rely on its own instance fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView bypasses the override below, which would otherwise route these views into
        // the refreshable view. The zero heights hide both labels, and weight 1 lets the
        // refreshable view fill the rest.
        super.addView(mHeaderView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooterView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private TextView createLoadingView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    /**
     * 生成可刷新的View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 是否已滚到顶部
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 是否已滚到底部
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 布局中写在本控件里的子View放进可刷新的View
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children inflated from XML are added after construction, so they go into the refreshable
        // view when it is a ViewGroup; during the super constructor the field is still null and
        // children go to this layout.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Setting one kind of listener clears the other, so only one is ever called.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * 刷新结束，收起头部和底部
     */
    public final void onRefreshComplete() {
        // Resets both labels and collapses them without calling any listener.
        mRefreshing = false;
        mHeaderView.setText("下拉刷新");
        mFooterView.setText("上拉加载更多");
        setLoadingHeight(mHeaderView, 0);
        setLoadingHeight(mFooterView, 0);
    }

    private void setLoadingHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Negative heights are clamped to 0.
        lp.height = Math.max(0, height);
        view.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, every touch goes to the children.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture records its origin and clears both pull flags.
                mLastY = ev.getY();
                mPullingStart = false;
                mPullingEnd = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // A downward move while the view is at its start claims the gesture. mLastY is
                // reset here so that onTouchEvent measures from this point.
                if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mPullingStart = true;
                    mLastY = ev.getY();
                    return true;
                }
                // An upward move while the view is at its end claims the gesture for the footer.
                if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mPullingEnd = true;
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
        // When no pull is in progress, the default LinearLayout handling applies.
        if (!mPullingStart && !mPullingEnd) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only half of the movement counts, so a 40 px drag changes the height by 20 px.
                float dy = (ev.getY() - mLastY) / FRICTION;
                mLastY = ev.getY();
                if (mPullingStart) {
                    // The header grows as the finger moves down and shrinks as it moves back up,
                    // never below 0.
                    int height = (int) (mHeaderView.getLayoutParams().height + dy);
                    setLoadingHeight(mHeaderView, height);
                    // The label changes only when the height is strictly greater: with a trigger
                    // of 120, a height of 121 shows the release text.
                    mHeaderView.setText(height > mTriggerHeight ? "松开刷新" : "下拉刷新");
                } else {
                    // The footer grows as the finger moves up, because dy is negative then.
                    int height = (int) (mFooterView.getLayoutParams().height - dy);
                    setLoadingHeight(mFooterView, height);
                    mFooterView.setText(height > mTriggerHeight ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like a release, so a cancelled drag past the trigger
                // still starts a refresh.
                if (mPullingStart && mHeaderView.getLayoutParams().height > mTriggerHeight) {
                    mRefreshing = true;
                    mHeaderView.setText("正在刷新...");
                    setLoadingHeight(mHeaderView, mTriggerHeight);
                    callRefreshListener(true);
                } else if (mPullingEnd && mFooterView.getLayoutParams().height > mTriggerHeight) {
                    mRefreshing = true;
                    mFooterView.setText("正在加载...");
                    setLoadingHeight(mFooterView, mTriggerHeight);
                    callRefreshListener(false);
                } else {
                    // A pull that did not pass the trigger collapses both labels.
                    onRefreshComplete();
                }
                mPullingStart = false;
                mPullingEnd = false;
                return true;
            default:
                // Other actions are consumed while a pull is in progress.
                return true;
        }
    }

    /**
     * fromStart chooses between the two OnRefreshListener2 callbacks, and OnRefreshListener gets
     * the same call in both directions. With no listener set, the view stays refreshing until
     * onRefreshComplete is called.
     */
    private void callRefreshListener(boolean fromStart) {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
