// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter), not served by any
// registry here: a RecyclerView adapter over groups, each an optional header, its children and an
// optional footer, inflated from the layouts the subclass names.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Finds the group and the header, child or footer for a flat position by walking the groups from
 * the first on every call. View types are only the three constants. The library lets a subclass
 * choose a view type for each group and offers click listeners and group change notifications,
 * which this stub lacks.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private int groupSize(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupSize(g);
        }
        return count;
    }

    /** {group, kind, child} for an adapter position. */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int size = groupSize(g);
            if (position < start + size) {
                int offset = position - start;
                if (hasHeader(g) && offset == 0) {
                    return new int[]{g, TYPE_HEADER, -1};
                }
                if (hasFooter(g) && offset == size - 1) {
                    return new int[]{g, TYPE_FOOTER, -1};
                }
                return new int[]{g, TYPE_CHILD, offset - (hasHeader(g) ? 1 : 0)};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        BaseViewHolder h = (BaseViewHolder) holder;
        if (at[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(h, at[0]);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(h, at[0]);
        } else {
            onBindChildViewHolder(h, at[0], at[2]);
        }
    }
}
