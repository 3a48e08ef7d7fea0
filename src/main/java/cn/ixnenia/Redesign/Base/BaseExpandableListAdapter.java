/*
 * Wraps the frame library's grouped list adapter and adds a bounds-checked way to collapse one
 * group.
 */
package cn.ixnenia.Redesign.Base;

import android.widget.ExpandableListView;

/**
 * 分组列表适配器,同com.soltelor.ljy.frame.base.BaseExpandableListAdapter,可收起分组
 */
public abstract class BaseExpandableListAdapter<T, S> extends com.soltelor.ljy.frame.base.BaseExpandableListAdapter<T, S> {

    public BaseExpandableListAdapter(ExpandableListView expandableListView) {
        super(expandableListView);
    }

    /**
     * 收起分组
     */
    public void setCollapseGroup(int section) {
        // Only indexes inside getSections are collapsed. For example, with 3 sections, 0 to 2
        // collapse and 3 or -1 are ignored.
        if (section >= 0 && section <= getSections().size() - 1) {
            getExpandableListView().collapseGroup(section);
        }
    }
}
