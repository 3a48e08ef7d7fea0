/*
 * A ListView that sizes itself to its content when its height is not fixed, so it can be placed
 * inside another scrolling container. In onMeasure it builds and measures up to 99 item views,
 * then adds the divider heights, capped by an AT_MOST limit. For adapters with more than 99 items,
 * the touch and scroll listeners share the last touch action. A move gesture scrolls the list 1px
 * down, and the next scroll callback scrolls 1px back.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

    /**
     * Holds the last MotionEvent action seen by onTouch; -1 means none has been recorded yet.
     */
    private int listViewTouchAction;
    /**
     * Caps how many items onMeasure will inflate, and sets the adapter size above which the
     * touch/scroll nudging applies.
     */
    private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 99;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listViewTouchAction = -1;
        // The list registers itself as both its scroll and touch listener, which links onTouch and
        // onScroll through listViewTouchAction.
        setOnScrollListener(this);
        setOnTouchListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if ((getAdapter() != null) && (getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE)) {
            if (listViewTouchAction == MotionEvent.ACTION_MOVE) {
                // Undoes the 1px nudge made in onTouch while a move gesture is in progress.
                scrollBy(0, -1);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The super call runs first so getMeasuredWidth and, for EXACTLY, getMeasuredHeight hold
        // valid values below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int specheight = MeasureSpec.getSize(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            ListAdapter mAdapter = this.getAdapter();
            int totalHeight = 0;
            if (mAdapter != null && !mAdapter.isEmpty()) {

                int count = mAdapter.getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE ? MAXIMUM_LIST_ITEMS_VIEWABLE : mAdapter.getCount();

                for (int i = 0; i < count; i++) {
                    // Each item is inflated fresh with a null convertView, so measuring costs one
                    // getView call per item on every measure pass.
                    View temp = mAdapter.getView(i, null, this);
                    if (temp instanceof ViewGroup) {
                        // ViewGroup items get WRAP_CONTENT params so they can be measured before
                        // they are attached to the list.
                        temp.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }
                    temp.measure(widthMeasureSpec, heightMeasureSpec);
                    totalHeight += temp.getMeasuredHeight();
                }

                // One divider is counted per item. Example: three 40px items with a 1px divider
                // give 120 + 3 = 123px.
                measuredHeight = totalHeight + getDividerHeight() * count;
                // An AT_MOST spec caps the height at the parent's limit; UNSPECIFIED leaves the
                // full content height. An empty or missing adapter leaves the height at 0.
                if (mode == MeasureSpec.AT_MOST && measuredHeight > specheight) {
                    measuredHeight = specheight;
                }
            }

        } else {
            // An EXACTLY spec keeps the height the ListView measured itself.
            measuredHeight = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((getAdapter() != null) && (getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE)) {
            // The action is recorded only for large adapters, so for smaller ones onScroll never
            // sees ACTION_MOVE.
            listViewTouchAction = event.getAction();
            if (listViewTouchAction == MotionEvent.ACTION_MOVE) {
                scrollBy(0, 1);
            }
        }
        // Returning false lets the ListView still handle the touch event normally.
        return false;
    }
}
