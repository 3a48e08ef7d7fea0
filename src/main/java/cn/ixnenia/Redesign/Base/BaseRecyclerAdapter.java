/*
 * RecyclerView adapter base that owns its list of items. Subclasses supply the view holders. Every
 * change goes through appendToList or clear, each ending in one full notifyDataSetChanged.
 */
package cn.ixnenia.Redesign.Base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类,持有数据列表
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> list = new ArrayList<T>();

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 取数据,越界时为null
     */
    public T getItem(int position) {
        // For example, with 3 items, positions 0 to 2 return items while -1 and 3 give null
        // instead of throwing.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * 追加数据
     */
    public void appendToList(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 替换数据
     */
    public void replace(List<T> data) {
        // Clearing and then appending gives a single full refresh. A null argument leaves the list
        // empty.
        list.clear();
        appendToList(data);
    }

    /**
     * 清空数据
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
