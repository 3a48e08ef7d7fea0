/*
 * Banner that puts a ViewPager over a row of dot indicators and can wrap around and auto-advance.
 * setPages stores the data, builds a new adapter that reads that list for its count and pages,
 * rebuilds one dot per item and jumps to a start page. The page-change listener maps pager
 * positions back to item indices with a modulo, then updates the dots and the caller's listener.
 * In loop mode the pager holds LOOP_MULTIPLE copies of the data and starts in the middle, so
 * reaching an end takes many swipes either way. Auto-play is a main-thread runnable that advances
 * one page and reposts itself.
 */
package cn.ixnenia.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.ui.banner.holder.MZHolderCreator;
import cn.ixnenia.ui.banner.holder.MZViewHolder;
import cn.ixnenia.ui.banner.transformer.ScaleYTransformer;

/**
 * Banner: 一个 ViewPager 加一排指示点，可循环、自动轮播
 * Pages come from setPages; every page view is made by a fresh holder of the creator.
 */
public class MZBannerView<T> extends RelativeLayout {
    /**
     * 循环时 ViewPager 的页数是数据的这么多倍，从中间开始
     */
    private static final int LOOP_MULTIPLE = 500;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * One dot per data item, in item order; onPageSelected indexes it by real position.
     */
    private final List<View> mIndicators = new ArrayList<>();
    private MZPagerAdapter mAdapter;
    /**
     * Holds the list passed to setPages itself, which the adapter reads on every call.
     */
    private List<T> mDatas = new ArrayList<>();
    private boolean mIsCanLoop = true;
    private boolean mIsAutoPlay = false;
    private int mDelayedTime = 3000;
    private BannerPageClickListener mBannerPageClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Bound to the main looper so the auto-play runnable touches the ViewPager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Once this check fails the chain is not reposted, so auto-play stays off until start
            // is called again.
            if (mIsAutoPlay && mAdapter != null && mAdapter.getCount() > 1) {
                // Moves to the next pager position, not the next item, and the modulo wraps it.
                // With four items, position 1003 shows item 3 and 1004 shows item 0.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        super(context);
        init();
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mViewPager = new ViewPager(getContext());
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(getContext());
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorContainer, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The size checks here and in onPageSelected avoid a modulo by zero before any
                // data is set.
                if (mOnPageChangeListener != null && mDatas.size() > 0) {
                    mOnPageChangeListener.onPageScrolled(position % mDatas.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mDatas.size() == 0) {
                    return;
                }
                int realPosition = position % mDatas.size();
                for (int i = 0; i < mIndicators.size(); i++) {
                    mIndicators.get(i).setSelected(i == realPosition);
                    // The selected dot is at full opacity and the others at 0.4, the same values
                    // initIndicator uses.
                    mIndicators.get(i).setAlpha(i == realPosition ? 1f : 0.4f);
                }
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 高度不定时取最高一页的高度（页里的图片）：ViewPager 自己不随内容定高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only for WRAP_CONTENT or AT_MOST heights. The height becomes the tallest page's, clipped
        // by resolveSize to any limit. For example, pages of 180 and 200 px under AT_MOST 150 give
        // 150, and with no pages the height is 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            mViewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); // ViewPager 在自己的 measure 里才把页加进来
            int height = 0;
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                View page = mViewPager.getChildAt(i);
                page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, page.getMeasuredHeight());
            }
            // Turning the result into EXACTLY makes RelativeLayout lay out the pager and dots
            // within that fixed height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        // The cast truncates: 6 dp at density 2.75 is 16.5, which becomes 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置数据和 ViewHolder 的创建者；重新设置会从第一页开始
     */
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        if (datas == null || mzHolderCreator == null) {
            return;
        }
        mDatas = datas;
        // Auto-play stops on every new data set, and the caller restarts it with start.
        pause();
        mAdapter = new MZPagerAdapter(mzHolderCreator);
        mViewPager.setAdapter(mAdapter);
        initIndicator();
        // Jumps without animation to the start page, which shows item 0.
        mViewPager.setCurrentItem(startPosition(), false);
    }

    private int startPosition() {
        if (!mIsCanLoop || mDatas.size() == 0) {
            return 0;
        }
        // For example, 3 items give middle 3*500/2 = 750, and 750 % 3 = 0, so the pager starts at
        // 750 on item 0 with 750 positions to its left.
        int middle = mDatas.size() * LOOP_MULTIPLE / 2;
        return middle - middle % mDatas.size();
    }

    private void initIndicator() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.WHITE);
            dot.setBackground(drawable);
            // Dot 0 starts selected because setPages shows item 0 first.
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, params);
            mIndicators.add(dot);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 是否循环；改动在下一次 setPages 时生效
     */
    public void setCanLoop(boolean canLoop) {
        mIsCanLoop = canLoop;
        if (!canLoop) {
            pause();
        }
    }

    public void setDelayedTime(int delayedTime) {
        // Applies from the next post; a step already pending keeps its old delay.
        mDelayedTime = delayedTime;
    }

    /**
     * 左右留出的宽度，露出相邻两页的一部分，两侧的页在垂直方向缩小
     */
    public void setLeftRight(int left, int right) {
        mViewPager.setPadding(left, 0, right, 0);
        // With clipToPadding off, neighbouring pages draw in the pager's padding. With
        // clipChildren off, the banner does not clip the pager's children to their bounds.
        mViewPager.setClipToPadding(false);
        setClipChildren(false);
        mViewPager.setPageTransformer(false, new ScaleYTransformer());
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Keeps a single listener, so a second call replaces the first. The listener receives item
        // indices, not pager positions.
        mOnPageChangeListener = onPageChangeListener;
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    /**
     * 开始轮播，只在可循环时轮播
     */
    public void start() {
        // Checks the adapter's flag, which is fixed at setPages, not mIsCanLoop, so pages set
        // without loop never auto-play.
        if (mAdapter == null || !mAdapter.canLoop) {
            return;
        }
        // Removing the pending runnable first keeps a repeated start from running two chains at
        // once.
        pause();
        mIsAutoPlay = true;
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    /**
     * 停止轮播
     */
    public void pause() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    private class MZPagerAdapter extends PagerAdapter {
        private final MZHolderCreator mzHolderCreator;
        // 是否循环在 setPages 时定下，之后的 setCanLoop 不改变已有的页数
        private final boolean canLoop;

        MZPagerAdapter(MZHolderCreator mzHolderCreator) {
            this.mzHolderCreator = mzHolderCreator;
            this.canLoop = mIsCanLoop;
        }

        @Override
        public int getCount() {
            // For example, four items give 2000 pages with loop and 4 without; empty data gives 0
            // either way.
            return canLoop ? mDatas.size() * LOOP_MULTIPLE : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each instantiated position gets a new holder and view, with no reuse between
            // positions; clicks report the real item index.
            final int realPosition = position % mDatas.size();
            MZViewHolder holder = mzHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Matches instantiateItem, which returned the page view itself as the key object.
            container.removeView((View) object);
        }
    }

    /**
     * Banner page 点击回调
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
