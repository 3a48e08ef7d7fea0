/*
 * Adds pull-down refresh and load-more to an ExpandableListView. A header whose height follows the
 * finger sits above the rows; releasing it beyond mRefreshHeight calls onRefresh, which holds the
 * header open and notifies the IXListViewListener until stopRefresh collapses it. A footer, added
 * on the first setAdapter, starts a load when tapped or when scrolling stops at the end, until
 * stopLoadMore or setPullLoadEnable ends it. The list is its own scroll listener and forwards both
 * callbacks to any listener set from outside. An optional empty view is appended as an extra
 * footer and removed once an adapter with groups is set.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ExpandableListView
 */
public class NewExpandXListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** 松开刷新需要下拉的高度(dp) */
    private static final int PULL_REFRESH_DELTA = 60;

    /** 下拉阻尼 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * The value -1 marks that no pointer position is stored, so the next touch event starts a
     * fresh delta.
     */
    private float mLastY = -1;

    /**
     * This is the outside scroll listener; the list itself stays registered with the framework and
     * forwards to it.
     */
    private OnScrollListener mScrollListener;

    private IXListViewListener mListViewListener;

    /** 头部 */
    public LinearLayout mHeaderView;
    private TextView mHeaderHintView;
    private ProgressBar mHeaderProgressBar;
    /**
     * This is the release threshold in pixels. For example, 60dp at density 3 is 180px, which with
     * the damping of 1.8 needs 324px of finger travel.
     */
    private int mRefreshHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from onRefresh until stopRefresh; while it is set, pulling is ignored and load-more
     * will not start.
     */
    private boolean mPullRefreshing = false;

    /** 底部 */
    public LinearLayout mFooterView;
    private TextView mFooterHintView;
    private ProgressBar mFooterProgressBar;
    private boolean mEnablePullLoad;
    /**
     * True from startLoadMore until stopLoadMore or setPullLoadEnable; it blocks a second load.
     */
    private boolean mPullLoading;
    /**
     * Ensures the footer is added only once, however often setAdapter runs.
     */
    private boolean mIsFooterReady = false;

    /** 空数据时显示的View */
    private View mEmptyView;

    public NewExpandXListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public NewExpandXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public NewExpandXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registers through the superclass, because the overridden setOnScrollListener only stores
        // an outside listener.
        super.setOnScrollListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (PULL_REFRESH_DELTA * density);
        int padding = (int) (10 * density);

        // 头部：高度随下拉变化
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderHintView = new TextView(context);
        mHeaderHintView.setText("下拉刷新");
        mHeaderHintView.setPadding(padding, 0, padding, 0);
        mHeaderView.addView(mHeaderProgressBar);
        mHeaderView.addView(mHeaderHintView);
        // The header begins collapsed at height zero, with AbsListView params because it becomes a
        // list header.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderHeight(0);
        addHeaderView(mHeaderView, null, false);

        // 底部：点击或滑到底部时加载更多
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterHintView = new TextView(context);
        mFooterHintView.setText("查看更多");
        mFooterHintView.setPadding(padding, 0, padding, 0);
        mFooterView.addView(mFooterProgressBar);
        mFooterView.addView(mFooterHintView);
        // The footer stays hidden until setPullLoadEnable shows it.
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // 底部在setAdapter前加入，保证在最后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        // 有数据时不显示空数据View
        if (adapter != null && adapter.getGroupCount() > 0) {
            // Only an adapter with at least one group removes the empty view; a null or empty
            // adapter leaves it in place.
            clearEmpty();
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Disabling collapses any partly pulled header; enabling does not reopen it.
            setHeaderHeight(0);
        }
    }

    /**
     * 是否可以加载更多
     *
     * @param enable       能否加载更多
     * @param showNoMore   不能加载更多时，是否在底部提示没有更多数据
     */
    public void setPullLoadEnable(boolean enable, boolean showNoMore) {
        mEnablePullLoad = enable;
        // Forgets any running load, so the footer returns at once to its idle or no-more state.
        mPullLoading = false;
        mFooterProgressBar.setVisibility(View.GONE);
        if (mEnablePullLoad) {
            mFooterHintView.setText("查看更多");
            mFooterView.setVisibility(View.VISIBLE);
        } else if (showNoMore) {
            mFooterHintView.setText("没有更多数据了");
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏加载更多
     */
    public void hideLoadMore() {
        setPullLoadEnable(false, false);
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderHintView.setText("下拉刷新");
        // Collapses the header to zero whether or not a refresh was running.
        setHeaderHeight(0);
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterHintView.setText("查看更多");
    }

    /**
     * 主动刷新
     */
    public void onRefresh() {
        mPullRefreshing = true;
        mHeaderProgressBar.setVisibility(View.VISIBLE);
        mHeaderHintView.setText("正在刷新...");
        // Holds the header open at the threshold height while the refresh runs. The method can
        // also be called directly to show a refresh without a pull.
        setHeaderHeight(mRefreshHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Load-more never starts while it is disabled, already loading or refreshing.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterHintView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // An upward drag can produce a negative height, which is clamped to zero.
        lp.height = height < 0 ? 0 : height;
        // 高度为0时ListView按内容测量头部，须隐藏提示文字
        mHeaderHintView.setVisibility(lp.height > 0 ? View.VISIBLE : View.GONE);
        mHeaderView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    /**
     * 设置空数据时显示的View
     */
    public void setEmptyView(CreatEmptyViewImp creatEmptyViewImp) {
        clearEmpty();
        if (creatEmptyViewImp == null) {
            return;
        }
        mEmptyView = creatEmptyViewImp.creatEmptyView();
        if (mEmptyView != null) {
            // The empty view is appended after the footers already present.
            addFooterView(mEmptyView, null, false);
        }
    }

    /**
     * 清除空数据View
     */
    public void clearEmpty() {
        if (mEmptyView != null) {
            removeFooterView(mEmptyView);
            mEmptyView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers streams whose ACTION_DOWN never reached this view, so the first delta is measured
        // from this event.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulling applies only with the list at its top. An open header also follows
                // upward moves so it can shrink, while a closed header needs a downward move to
                // open.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // The damping divides the finger travel. For example, a 90px move grows the
                    // header by 50px.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    mHeaderHintView.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned to its first item while the header grows.
                    setSelection(0);
                }
                break;
            default:
                mLastY = -1;
                // On release or cancel, an open header past the threshold starts a refresh and a
                // shorter one collapses. Nothing changes when the list is scrolled away from the
                // top or is already refreshing.
                if (getFirstVisiblePosition() == 0 && !mPullRefreshing) {
                    if (mEnablePullRefresh && getHeaderHeight() > mRefreshHeight) {
                        onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The event always reaches the list afterwards, so normal scrolling and clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部自动加载更多
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && getLastVisiblePosition() == getCount() - 1
                && mEnablePullLoad && mEmptyView == null) {
            // getCount includes the header and footers, so this runs when scrolling stops with the
            // very last entry, normally the footer, on screen. It is skipped while an empty view
            // is set.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 生成空数据View
     */
    public interface CreatEmptyViewImp {
        View creatEmptyView();
    }
}
