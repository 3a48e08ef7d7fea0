/*
 * A ScrollView that takes a touch gesture away from its children only when it would intercept
 * anyway and the gesture is mainly vertical, so horizontal swipes still reach the children.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView  extends ScrollView{
	

    View.OnTouchListener mGestureListener;
    private GestureDetector mGestureDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       // Because && short-circuits, the detector sees an event only when the ScrollView itself
       // would intercept it.
       return super.onInterceptTouchEvent(ev)&&mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
       @Override
       public boolean onScroll(MotionEvent p1, MotionEvent p2, float p3, float p4) {
            // p3 and p4 are the x and y scroll distances: dx 5 with dy 30 counts as vertical (30 >
            // 25), dx 15 with dy 30 does not (30 < 35).
            return Math.abs(p4) > Math.abs(p3)+20;
        }
    }
}
