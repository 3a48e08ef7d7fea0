/*
 * Draws one dot per page, centred in the view, and listens to a ViewPager for page changes.
 * setViewPager attaches the listener and reads the starting page. getPageCount feeds both
 * onMeasure and onDraw, so size and drawing agree on the count. onPageSelected stores the raw
 * pager position, and onDraw folds it onto a dot with a modulo.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆点，当前页实心。循环轮播的 AccessControlBannerAdapter 按真实页数显示
 */
public class AccessControlCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot size, gaps and spacing are all derived from this radius.
     */
    private float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public AccessControlCirclePageIndicator(Context context) {
        this(context, null);
    }

    public AccessControlCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp converted to pixels; with density 2 it is 6 px.
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        // 0x66FFFFFF is white at alpha 0x66 (about 40% opaque) and is used for the inactive dots.
        mPaintPageFill.setColor(0x66FFFFFF);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        // Passing the same pager again does nothing, so the listener is not registered twice on
        // it.
        if (mViewPager == view) {
            return;
        }
        // The old pager's listener is removed first so that pager stops moving the dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // view must be non-null once a pager is attached, because the early return only covers
        // passing the same reference again.
        mViewPager.addOnPageChangeListener(this);
        // Reading the current item syncs the dot with a pager that has already moved, such as the
        // middle start that AccessControlViewPager sets.
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
    }

    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        // This adapter's getCount is inflated for looping, so its real count is used to get one
        // dot per real page.
        if (adapter instanceof AccessControlBannerAdapter) {
            return ((AccessControlBannerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Each dot is 2r wide with a 2r gap between dots, plus 1 px. With r = 6, 3 dots and no
        // padding: 3*12 + 2*12 + 1 = 61 px wide, and the height is 12 + 1 = 13 px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius * 2 + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dot centres sit 4r apart. With r = 6, 3 dots and a 61 px wide view: total = 48, startX =
        // 30.5 - 24 = 6.5, and the centres fall at 6.5, 30.5 and 54.5.
        float step = mRadius * 4;
        float total = (count - 1) * step;
        float startX = getWidth() / 2f - total / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, mPaintPageFill);
        }
        // mCurrentPage can be a large looping position, and % count folds it onto a dot. For
        // example, page 1001 with 3 real pages lands on dot 2.
        canvas.drawCircle(startX + (mCurrentPage % count) * step, cy, mRadius, mPaintFill);
    }

    /**
     * The dots jump only when a page is selected; scroll offsets are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a redraw is requested, because a page switch does not change the count and so does
        // not change the size.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
