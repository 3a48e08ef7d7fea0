/*
 * A generic list adapter. It holds a List<T>, reports its size and items to the list widget, and
 * passes row building to the abstract view(). Row events go to an optional AdapterItemListener
 * through onItem(). None of the mutators call notifyDataSetChanged, so callers must do that after
 * changing the data.
 */
package com.soltelor.ljy.frame.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类,数据为list,子类在view中构建条目,条目事件通过listener回调
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private Context context;
    private List<T> list = new ArrayList<T>();
    private AdapterItemListener listener;

    public abstract View view(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // setList can store null, so a null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself. Inserting at the front through add() therefore shifts the
        // id of every later item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return view(position, convertView, parent);
    }

    public T getData(int position) {
        return list.get(position);
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // The caller's list reference is kept as it is. Later changes made through that reference
        // show up in the adapter, and changes made here show up in the caller's list.
        this.list = list;
    }

    /**
     * 追加数据
     */
    public void addForArray(List<T> array) {
        // A list that setList(null) removed is recreated before appending. A null array is
        // ignored.
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (array != null) {
            list.addAll(array);
        }
    }

    /**
     * 在开头添加一条数据
     */
    public void add(T info) {
        // Inserts at index 0, moving every existing item down by one place.
        add(info, 0);
    }

    public void addEnd(T info) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        list.add(info);
    }

    /**
     * 在指定位置添加一条数据
     */
    public void add(T info, int position) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        // List.add throws IndexOutOfBoundsException unless position is between 0 and the current
        // size. For example, with 3 items, 0 through 3 are accepted.
        list.add(position, info);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AdapterItemListener getListener() {
        return listener;
    }

    public void setListener(AdapterItemListener listener) {
        this.listener = listener;
    }

    /**
     * 条目事件回调
     */
    public boolean onItem(Object... params) {
        // Returns false when no listener is set, so callers can treat false as "not handled".
        if (listener != null) {
            return listener.onAdapterItemListener(params);
        }
        return false;
    }

    public interface AdapterItemListener<T> {
        boolean onAdapterItemListener(Object... params);
    }
}
