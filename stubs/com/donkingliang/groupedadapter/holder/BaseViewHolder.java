// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), not served by any
// registry here: a view holder that finds its views by id once and keeps them.
package com.donkingliang.groupedadapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView textView = get(id);
        textView.setText(text);
        return this;
    }

    /** visibility is View.VISIBLE, View.INVISIBLE or View.GONE. */
    public BaseViewHolder setVisible(int id, int visibility) {
        get(id).setVisibility(visibility);
        return this;
    }
}
