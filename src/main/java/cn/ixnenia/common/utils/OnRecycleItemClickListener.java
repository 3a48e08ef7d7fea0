/*
 * Callback for a RecyclerView item click, carrying the view, its position and the bound item.
 */
package cn.ixnenia.common.utils;

import android.view.View;

/**
 * RecyclerView 条目点击
 */
public interface OnRecycleItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
