/*
 * A RecyclerView that, once linked to an enclosing NestedScrollView through setScrollview, asks
 * that scroll view not to intercept touches on each press and drag. The list then keeps receiving
 * vertical drags itself. Without a linked view it behaves like a plain RecyclerView.
 */
package cn.ixnenia.ui.recycleview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalRecyclerView extends RecyclerView {
    private NestedScrollView nestedScrollView;

    public VerticalRecyclerView(Context context) {
        super(context);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing null turns the request off again.
     */
    public void setScrollview(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down and move send the request; up, cancel and other actions go straight to the
        // superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != this.nestedScrollView) {
                    this.nestedScrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != this.nestedScrollView) {
                    this.nestedScrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
