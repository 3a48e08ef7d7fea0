/*
 * Makes the TabLayout take over horizontal drags. A move that strays more than the system touch
 * slop from where the press began is intercepted from the tab children and then consumed here.
 * Both touch methods share downX, so whichever one receives ACTION_DOWN sets the reference point.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyTablayout extends TabLayout {
    /**
     * Device-scaled distance a finger may move before the gesture counts as a drag.
     */
    private int mTouchSlop;
    private int downX;

    public MyTablayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public MyTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyTablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X, so the reference point does not shift while the view itself
                // scrolls.
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 8: down at 100 and a move to 105 go to super, while a
                // move to 110 returns true without reaching TabLayout's own handling.
                if (Math.abs((int) event.getRawX() - downX) > mTouchSlop){
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true here takes the rest of the gesture away from the child tab, which
                // then receives ACTION_CANCEL.
                if (Math.abs((int) event.getRawX() - downX) > mTouchSlop){
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
