/*
 * Narrows the list adapter from com.soltelor.ljy.frame to ArrayList and adds removal of a single
 * item. It also re-exposes the parent's item-listener interface under two names in this package.
 */
package cn.ixnenia.Redesign.Base;

import java.util.ArrayList;

/**
 * 列表适配器基类,数据为list,子类在view中构建条目,条目事件通过listener回调
 */
public abstract class BaseAdapter<T> extends com.soltelor.ljy.frame.base.BaseAdapter<T> {

    @Override
    public ArrayList<T> getList() {
        return (ArrayList<T>) super.getList();
    }

    public void setList(ArrayList<T> list) {
        super.setList(list);
    }

    /**
     * 删除一条数据并刷新
     */
    public void delectData(T data) {
        // remove drops only the first element equal to data. Nothing is refreshed when the list is
        // null or holds no match.
        if (getList() != null && getList().remove(data)) {
            notifyDataSetChanged();
        }
    }

    public interface AdapterItemListener<T> extends com.soltelor.ljy.frame.base.BaseAdapter.AdapterItemListener<T> {
    }

    public interface AdatpterListener extends AdapterItemListener {
    }
}
