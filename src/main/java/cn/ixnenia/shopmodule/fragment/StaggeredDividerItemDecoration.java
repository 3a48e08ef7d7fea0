/*
 * Adds gaps between the cells of a staggered grid: cells in odd spans get a left gap and every
 * cell gets a bottom gap, both equal to the constructor's interval converted from dp to pixels.
 */
package cn.ixnenia.shopmodule.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

import cn.ixnenia.basebusinesslib.util.Utils;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context = Utils.getContext();
    private int interval;

    public StaggeredDividerItemDecoration(int interval) {
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The cast requires the list to use a StaggeredGridLayoutManager; any other layout manager
        // throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.getSpanIndex();
        // Example: an interval of 5 on a screen with density 2 gives 10 pixels.
        int interval = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.interval, context.getResources().getDisplayMetrics());

        // An even span index (0, 2, ...) gets no left gap, so in a two-span grid only the right
        // column is pushed away from the left one.
        if ((column & 1) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = interval;
        }

        outRect.bottom = interval;


    }
}
