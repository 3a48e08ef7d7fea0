/*
 * ViewPager that advances one page on a main-thread timer and reports taps as page clicks.
 * startAutoScroll sets the interval and posts scrollTask, which reschedules itself after every
 * step until stopAutoScroll clears the flag. Touch pauses the timer on press and restarts it on
 * release, and detaching from and reattaching to the window do the same. A Scroller swapped in by
 * reflection stretches or shortens each page animation by scrollFactor.
 */
package cn.ixnenia.Redesign.Function.Discovery.View.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：按间隔翻到下一页（最后一页之后回到第一页），
 * 点击页面时回调 OnPageClickListener
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Delay between steps in milliseconds; it stays zero until startAutoScroll sets it.
     */
    private long interval;
    private boolean isAutoScroll = false;
    private double scrollFactor = 1.0;
    private FactorScroller scroller;
    private OnPageClickListener onPageClickListener;
    private float downX, downY;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * With a count of 3 and page 2 showing, next is 3, so the pager jumps back to page 0 without
     * animation. With one page or none it stays put but still reschedules. A null adapter or a
     * cleared flag ends the loop without rescheduling.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!isAutoScroll || adapter == null) {
                return;
            }
            int count = adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            // Replaces ViewPager's private mScroller with a FactorScroller built on ViewPager's
            // own interpolator. If either field is missing, the exception is only printed and the
            // stock scroller stays, so scrollFactor then has no effect.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new FactorScroller(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始自动轮播
     *
     * @param delayTimeInMills 翻页间隔（毫秒）
     */
    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        isAutoScroll = true;
        // Removing the pending task first keeps repeated calls from stacking several tasks.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 设置翻页动画时长的倍数
     */
    public void setScrollFactgor(double scrollFactor) {
        // The new factor applies from the next page change, because FactorScroller reads it on
        // every scroll.
        this.scrollFactor = scrollFactor;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // 手指按下时暂停轮播
                handler.removeCallbacks(scrollTask);
                break;
            // A release within the touch slop of the press point on both axes counts as a tap on
            // the current page.
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (onPageClickListener != null && Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                    onPageClickListener.onPageClick(this, getCurrentItem());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // After a release or a cancel the timer restarts with a full interval, so the next
                // step comes interval ms after the finger lifts.
                if (isAutoScroll) {
                    handler.removeCallbacks(scrollTask);
                    handler.postDelayed(scrollTask, interval);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task so the handler holds no step for a detached view.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the timer on reattach, but only if auto scroll is still on.
        if (isAutoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    /**
     * Scales every scroll duration by scrollFactor, read at call time; for example, a 600 ms page
     * change with a factor of 2.0 runs for 1200 ms.
     */
    private class FactorScroller extends Scroller {
        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager scrollViewPaper, int position);
    }
}
