/*
 * A ViewPager that still receives multi-finger gestures after a child has asked it not to
 * intercept. It remembers the last disallow flag. While two or more pointers are down, it clears
 * that flag for one dispatch so the pager may intercept, then sets it back.
 */
package cn.ixnenia.Redesign.Function.topic.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiTouchViewPager extends ViewPager {

    /**
     * Mirrors the last value given to requestDisallowInterceptTouchEvent, because ViewGroup keeps
     * its own flag private.
     */
    private boolean mIsDisallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Record the flag
        mIsDisallowIntercept = disallowIntercept;
        // Pass the current flag to the underlying implementation
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Example: a child sets disallow to true and the user then puts down two fingers, so
        // getPointerCount is 2 and the flag is lifted for this event only. Single-pointer events
        // pass through unchanged.
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            // Temporarily allow intercepting touch events
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            // Restore the original value
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
