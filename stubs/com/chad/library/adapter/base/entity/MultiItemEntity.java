// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), not served by any registry here: only the members this app calls.
package com.chad.library.adapter.base.entity;

/** An item that tells a BaseMultiItemQuickAdapter which row layout it takes. */
public interface MultiItemEntity {
    int getItemType();
}
