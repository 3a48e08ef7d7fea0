/*
 * A RecyclerView that also reports it can scroll upward when its first child's top lies above the
 * view's top edge, even if the default check says no.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 向上方向时，若第一个子View顶部已滑出可见区域，仍视为可以滚动
 */
public class FixedRecyclerView extends RecyclerView {
    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 1) {
            boolean original = super.canScrollVertically(direction);
            // && binds tighter than ||, so this is original || (first child exists && its top <
            // 0); with original false and a top of -10 the result is true.
            return !original && getChildAt(0) != null
                    && getChildAt(0).getTop() < 0 || original;
        }
        return super.canScrollVertically(direction);
    }
}
