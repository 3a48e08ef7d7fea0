// Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter),
// not served by any registry here: one section of the list, an optional header, its items and an
// optional footer, each inflated from the given layout.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class StatelessSection {
    final int headerResourceId;
    final int footerResourceId;
    final int itemResourceId;

    public StatelessSection(int itemResourceId) {
        this(0, 0, itemResourceId);
    }

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this(headerResourceId, 0, itemResourceId);
    }

    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.footerResourceId = footerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public boolean hasHeader() {
        return headerResourceId != 0;
    }

    public boolean hasFooter() {
        return footerResourceId != 0;
    }

    /** Rows of this section: header, items, footer. */
    final int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal() + (hasFooter() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** A header with nothing to bind keeps its layout as inflated. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** A footer with nothing to bind keeps its layout as inflated. */
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }
}
