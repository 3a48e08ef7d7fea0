/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown
 * while intercepting touches, logs them and returns false instead of letting them propagate.
 */
package cn.ixnenia.view.smartCommunity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPagerWuGuan extends ViewPager{

    private static final String TAG = "HackyViewPager";
    public HackyViewPagerWuGuan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public HackyViewPagerWuGuan(Context context) {
        super(context);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {

            Log.e(TAG, "hacky viewpager error1");
            // Returning false means the pager does not take this event, so it stays with the child
            // views.
            return false;
        }catch (ArrayIndexOutOfBoundsException e) {

            Log.e(TAG, "hacky viewpager error2");
            return false;
        }
    }
}
