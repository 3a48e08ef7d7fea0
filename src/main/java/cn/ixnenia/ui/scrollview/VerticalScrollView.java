/*
 * A ScrollView that leaves a gesture to its children when it has moved more horizontally than
 * vertically since the touch went down. Otherwise it intercepts exactly as a normal ScrollView
 * would. The down position is kept in two fields between calls.
 */
package cn.ixnenia.ui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Coordinates of the latest down event, used as the origin for every later move in the
     * gesture; they read 0,0 until the first down arrives.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();

        switch (e.getAction()) {
            // Only records the start point and never intercepts by itself; the superclass still
            // decides below.
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(x - mDownPosX);
                final float dy = Math.abs(y - mDownPosY);
                // Leaves the gesture to the child once horizontal travel exceeds vertical travel,
                // e.g. dx 30 against dy 10, so the child keeps receiving the events. Ties fall
                // through to ScrollView.
                if (dx > dy) {
                    return false;
                }
                break;
        }

        // Down events, mostly vertical drags and all other actions get the stock ScrollView
        // decision, which may take over the gesture for scrolling.
        return super.onInterceptTouchEvent(e);
    }
}
