/*
 * Gives every RecyclerView item the same pixel insets, read from a map keyed by the four side
 * constants; a side whose key is absent keeps the offset of 0.
 */
package cn.ixnenia.common.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * RecyclerView 条目间距，键为 top_decoration、bottom_decoration、left_decoration、right_decoration，值为px
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    /**
     * The map is stored by reference, not copied, so later changes to it apply at the next layout.
     */
    private HashMap<String, Integer> mSpaceValueMap;

    /**
     * The map must not be null; getItemOffsets reads it for every item.
     */
    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> mSpaceValueMap) {
        this.mSpaceValueMap = mSpaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The null check stops a missing entry from being unboxed into a NullPointerException; a
        // map holding only bottom_decoration=20 gives each item a 20 px bottom gap and no other
        // inset.
        if (mSpaceValueMap.get(TOP_DECORATION) != null) {
            outRect.top = mSpaceValueMap.get(TOP_DECORATION);
        }
        if (mSpaceValueMap.get(LEFT_DECORATION) != null) {
            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
        }
        if (mSpaceValueMap.get(RIGHT_DECORATION) != null) {
            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
        }
        if (mSpaceValueMap.get(BOTTOM_DECORATION) != null) {
            outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
        }
    }
}
