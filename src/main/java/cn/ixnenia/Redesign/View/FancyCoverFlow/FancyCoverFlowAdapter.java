/*
 * Adapter base that wraps each item view from a subclass in a FancyCoverFlowItemWrapper. getView
 * is final, so every view FancyCoverFlow receives from it is a wrapper. On reuse it takes the old
 * inner view out of the wrapper and passes it back to getCoverFlowItem as the recyclable view.
 */
package cn.ixnenia.Redesign.View.FancyCoverFlow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow的适配器，子类只需提供getCoverFlowItem，条目由本类包进FancyCoverFlowItemWrapper
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int i, View reusableView, ViewGroup viewGroup) {
        View wrappedView = null;
        FancyCoverFlowItemWrapper coverFlowItem;

        if (reusableView != null) {
            // The cast relies on recycled views having come from this method.
            coverFlowItem = (FancyCoverFlowItemWrapper) reusableView;
            wrappedView = coverFlowItem.getChildAt(0);
            // Detached before addView below, because a view can have only one parent.
            coverFlowItem.removeAllViews();
        } else {
            coverFlowItem = new FancyCoverFlowItemWrapper(viewGroup.getContext());
        }

        wrappedView = this.getCoverFlowItem(i, wrappedView, viewGroup);

        if (wrappedView == null) {
            throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");
        }

        coverFlowItem.addView(wrappedView);
        // The wrapper takes the inner view's layout params, so the gallery sizes the item as the
        // inner view asked.
        coverFlowItem.setLayoutParams(wrappedView.getLayoutParams());

        return coverFlowItem;
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
