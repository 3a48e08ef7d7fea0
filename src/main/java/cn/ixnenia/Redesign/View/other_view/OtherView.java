/*
 * A FrameLayout that switches between its content children and one empty-state view supplied by an
 * OtherHolder. setHolder swaps in the new empty view, hidden and filling the frame. showEmptyView
 * and showContentView then set the visibility of every child so that only one side shows. Call
 * setHolder first: while emptyView is null, showEmptyView hides every child.
 */
package cn.ixnenia.Redesign.View.other_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在内容视图与空数据视图之间切换的容器，空数据视图由OtherHolder提供
 */
public class OtherView extends FrameLayout {

    private OtherHolder holder;

    private View emptyView;

    public OtherView(Context context) {
        super(context);
    }

    public OtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHolder(OtherHolder holder) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        this.holder = holder;
        emptyView = holder.getEmptyView();
        // A holder may return the same cached view on each call, and addView throws for a view
        // that already has a parent.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyView.setVisibility(GONE);
        // Added last, so it draws above the content.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示空数据视图，隐藏内容
     */
    public void showEmptyView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == emptyView ? VISIBLE : GONE);
        }
    }

    /**
     * 显示内容，隐藏空数据视图
     */
    public void showContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == emptyView ? GONE : VISIBLE);
        }
    }
}
