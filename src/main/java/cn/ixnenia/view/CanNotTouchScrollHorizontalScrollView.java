/*
 * A horizontal scroll view whose finger scrolling can be switched off and on at runtime with
 * setCanTouchScroll.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 内 容：可以动态设置 滚动-不能滚动<br/>
 */
public class CanNotTouchScrollHorizontalScrollView extends HorizontalScrollView {

    private boolean isCanTouchScroll = true; // 默认可以进行滚动

    public CanNotTouchScrollHorizontalScrollView(Context context) {
        super(context);
    }

    public CanNotTouchScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否可以滚动？
     */
    public boolean isCanTouchScroll() {
        return isCanTouchScroll;
    }

    /**
     * 设置是否可以滚动
     */
    public void setCanTouchScroll(boolean canTouchScroll) {
        this.isCanTouchScroll = canTouchScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isCanTouchScroll) {
            // When disabled, move and up events are refused so a drag never scrolls; down still
            // reaches the parent class, and scrolling from code is untouched.
            if(ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP){
                return false;
            }
        }

        return super.onTouchEvent(ev);
    }
}
