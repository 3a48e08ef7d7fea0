/*
 * Draws a vertical wheel of adapter item views around a fixed middle slot marked by two lines.
 * currentItem tracks the selected index and scrollingOffset the partial drag. Drags feed doScroll
 * directly. Flings and the final snap run a Scroller, and computeScroll turns its positions into
 * deltas for the same doScroll. doScroll moves currentItem whenever the offset crosses whole item
 * heights and notifies listeners. justify then animates the leftover offset to zero or to the
 * neighbouring item. Item views come from the adapter once per index and stay cached until the
 * data or the adapter changes.
 */
package cn.ixnenia.lib.ui.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import cn.ixnenia.lib.ui.widget.wheel.adapter.WheelViewAdapter;

/**
 * 滚轮选择控件：上下拖动或快速滑动选择一项，停止后对齐到中间一项
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int currentItem = 0;
    /**
     * Cached pixel height of one row; 0 means not yet measured.
     */
    private int itemHeight = 0;
    /** 内容相对当前项的偏移，正数为向下 */
    private int scrollingOffset = 0;

    /**
     * Item views by adapter index, filled lazily by getItemView and cleared on every data or
     * adapter change.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Last Scroller position seen by computeScroll, reset to 0 before each fling or snap so deltas
     * start from the scroller's origin.
     */
    private int lastScrollY;
    /**
     * True while a drag or fling is in progress. computeScroll uses it to tell a finished fling,
     * which still needs a snap, from a finished snap.
     */
    private boolean isScrolling;
    private Paint linePaint;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Drops the cached views so they are rebuilt from the new data. A relayout follows
            // because the widest item may have changed.
            itemViews.clear();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (!scroller.isFinished()) {
                    // A touch stops any running fling or snap so the finger takes over from the
                    // current offset.
                    scroller.forceFinished(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                isScrolling = true;
                // distanceY is the previous position minus the current one, so negating it gives
                // the finger's movement: a 12px drag down becomes doScroll(12), matching a
                // positive downward offset.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The scroller starts at 0 with wide bounds so it does not clamp the fling. The
                // first and last items are enforced in doScroll instead.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                isScrolling = true;
                // invalidate starts the draw cycle that drives computeScroll.
                invalidate();
                return true;
            }
        });
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter is unregistered so its data changes no longer reach this view.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        // Keeps the selection in range for the new data; an empty adapter gives 0. This clamp does
        // not notify listeners.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps into range: with 10 items, 15 becomes 9 and -2 becomes 0. Listeners hear only a
        // real change, and any partial drag offset is dropped.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private View getItemView(int index) {
        View view = itemViews.get(index);
        // Out-of-range indices, including the negative ones onDraw asks for near the top, return
        // null without calling the adapter. The adapter gets no view to reuse and no parent.
        if (view == null && viewAdapter != null && index >= 0 && index < getItemsCount()) {
            view = viewAdapter.getItem(index, null, null);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        View view = getItemView(currentItem);
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            itemHeight = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        // Every item is measured to find the widest, so the wheel is as wide as its widest row
        // plus padding.
        for (int i = 0; i < getItemsCount(); i++) {
            View view = getItemView(i);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
            }
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Room for visibleItems rows: 5 rows of 80px with no padding ask for 400px, then
        // resolveSize applies the parent's limits.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        int width = getWidth();
        // Top of the middle slot: a 400px view with 80px rows gives 160.
        int centerTop = (getHeight() - h) / 2;
        // One extra row above and below the visible ones is drawn, so rows sliding in during a
        // drag already show. For 5 visible rows, i runs from -3 to 3, seven rows in all.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            View view = getItemView(index);
            if (view == null) {
                continue;
            }
            // Each row is laid out at the full width and row height, then moved into place: with i
            // = -1 and offset 20, it is drawn at 160 - 80 + 20 = 100.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, h);
            canvas.save();
            canvas.translate(0, centerTop + i * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the middle slot, the current selection, at a fixed place however far
        // the rows are dragged.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes touches but does nothing with them.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag once this wheel sees the
            // first touch.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // A release with no fling running snaps right away. If a fling started, computeScroll
        // snaps when it ends.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * 按手指移动距离滚动，越过整项时切换当前项
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        // Java division truncates toward zero, so whole rows crossed keep the sign of the offset.
        // With 80px rows, currentItem 5 and a delta of 170: steps 2, the new item is 3 and 10px
        // remain. A positive, downward offset moves toward earlier items.
        int steps = scrollingOffset / h;
        int pos = currentItem - steps;
        if (pos < 0) {
            steps = currentItem;
            pos = 0;
            // At the first item the offset is capped at half a row past it. With currentItem 1,
            // offset 300 and 80px rows, steps becomes 1, the item 0, the offset 120 and then 40
            // after the subtraction below.
            scrollingOffset = Math.min(scrollingOffset, steps * h + h / 2);
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
            // At the last item the offset may go at most half a row beyond it. With 10 items,
            // currentItem 9 and offset -300, steps becomes 0 and the offset -40.
            scrollingOffset = Math.max(scrollingOffset, steps * h - h / 2);
        }
        int offset = scrollingOffset - steps * h;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            // A jump over several rows in one call reports a single change from the old index to
            // the new one.
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * 停止后对齐到最近的一项
     */
    private void justify() {
        if (scrollingOffset == 0) {
            isScrolling = false;
            return;
        }
        int h = getItemHeight();
        // By default the snap returns to the current row. Past half a row, when a neighbour
        // exists, it runs on to that row: with 80px rows, offset 50 and currentItem 3, the target
        // is +30, and doScroll then reaches offset 80 and moves to item 2.
        int target = -scrollingOffset;
        if (scrollingOffset > h / 2 && currentItem > 0) {
            target = h - scrollingOffset;
        } else if (scrollingOffset < -h / 2 && currentItem < getItemsCount() - 1) {
            target = -h - scrollingOffset;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, target, JUSTIFY_DURATION);
        // Clearing the flag marks the coming scroller run as a snap, so computeScroll will not
        // snap again when it ends.
        isScrolling = false;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The scroller reports absolute positions, so only the change since the last frame
            // goes to doScroll.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                // A finished fling still needs a snap. A finished snap zeroes any offset left by
                // integer rounding.
                if (isScrolling) {
                    justify();
                } else {
                    scrollingOffset = 0;
                    invalidate();
                }
            } else {
                // Requests another frame so computeScroll keeps running until the scroller
                // finishes.
                postInvalidate();
            }
        }
    }
}
