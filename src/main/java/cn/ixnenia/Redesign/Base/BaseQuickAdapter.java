/*
 * RecyclerView adapter where every row uses the one layout passed in. Rows are inflated into
 * BaseAdapterHelper holders, and subclasses fill them in convert. A row click reports the holder's
 * current position together with the item captured at bind time.
 */
package cn.ixnenia.Redesign.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的RecyclerView适配器,子类在convert中绑定数据
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<H> {

    private final Context context;
    private final int layoutResId;
    private final List<T> list;
    private OnItemClickListener<T> onItemClickListener;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // The adapter keeps its own copy of the list, so later changes to the caller's list are
        // not seen. A null list starts it empty.
        this.list = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(H holder, T item);

    @SuppressWarnings("unchecked")
    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The holder is always built as BaseAdapterHelper, whatever H the subclass declares.
        return (H) new BaseAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(final H holder, int position) {
        // 超出数据的条目(如子类追加的底部条目)数据为null
        final T item = position < list.size() ? list.get(position) : null;
        convert(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, but the item was captured at
                    // bind time. After an insert above this row without a rebind, the two can
                    // differ.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 追加数据
     */
    public void appendToList(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        // Refreshes even when data is null, and redraws the whole list rather than only the added
        // range.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }
}
