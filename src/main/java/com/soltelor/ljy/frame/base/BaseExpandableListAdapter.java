/*
 * Adapts a list of section objects to an Android ExpandableListView, where subclasses supply each
 * section's rows and build the section and row views. Group counts, child counts and child lookups
 * all go through getSection and the subclass's getRows, so rows are fetched again on every call
 * rather than cached. All ids are 0, items are not selectable, and observer registration stores
 * nothing. The list is therefore brought up to date with refresh(), which sets this adapter on the
 * list again and expands every group.
 */
package com.soltelor.ljy.frame.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * T is the section (group) type and S is the row (child) type that getRows returns for a section.
 */
public abstract class BaseExpandableListAdapter<T, S> extends android.widget.BaseExpandableListAdapter {

    public abstract View rowView(int sectionIndex, int rowIndex, boolean isLastChild,
                                 View convertView, ViewGroup parent);

    public abstract View sectionView(int indexPath, boolean isExpanded, View convertView, ViewGroup parent);

    /**
     * Called for every child count and child lookup, so for a given section it must return rows in
     * a stable order; row indices are positions in this list.
     */
    public abstract ArrayList<S> getRows(T t);
    private ExpandableListView expandableListView;
    private Context context;
    /**
     * Starts empty; setSections stores the caller's list itself, so later changes to that list
     * show up in getGroupCount.
     */
    private ArrayList<T> sections = new ArrayList<T>();
    private AdapterClickListener adapterClickListener;
    public AdapterClickListener getAdapterClickListener() {
        return adapterClickListener;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Passing null to setGroupIndicator hides the default expand arrow; context is not set here
     * and stays null until setContext is called.
     */
    public BaseExpandableListAdapter(ExpandableListView expandableListView) {
        super();
        this.expandableListView = expandableListView;
        this.expandableListView.setGroupIndicator(null);
    }

    public ExpandableListView getExpandableListView() {
        return expandableListView;
    }

    public void setExpandableListView(ExpandableListView expandableListView) {
        this.expandableListView = expandableListView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ArrayList<T> getSections() {
        return sections;
    }

    public void setSections(ArrayList<T> sections) {
        this.sections = sections;
    }

    public T getSection(int index) {
        return sections.get(index);
    }

    /**
     * Throws IndexOutOfBoundsException from ArrayList.get when either index is out of range.
     */
    public S getRow(int section_index, int row_index) {
        return this.getRows(this.getSection(section_index)).get(row_index);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return this.sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Asks the subclass for the rows again on each call, so the count always matches the
        // current getRows result.
        return this.getRows(this.getSection(groupPosition)).size();
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Every group and child gets the same combined id of 0, which matches hasStableIds
        // returning false.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.getSection(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.getRows(this.getSection(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return this.sectionView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return this.rowView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when sections holds no groups.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    /**
     * Observers are not kept, so the list learns of changes only through refresh().
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Expands groups 0 to sections.size()-1, then consumes every group click by returning true, so
     * a tap cannot collapse a group.
     */
    public void setExpand() {
        for (int i = 0; i < sections.size(); i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    public void setExpand(int section) {
        // Only indexes inside the list are expanded; with 3 sections, 0 to 2 expand and -1 or 3
        // are ignored without an error.
        if (section >= 0 && section <= this.sections.size() - 1) {
            expandableListView.expandGroup(section);
        }

    }

    /**
     * Does nothing when no list is attached; otherwise setting the adapter again rebuilds the list
     * before every group is expanded.
     */
    public void refresh() {
        if (this.expandableListView != null) {
            this.expandableListView.setAdapter(this);
            this.setExpand();
        }
    }

    /**
     * Callback with a variable argument list for subclasses to raise; this class only stores it.
     */
    public interface AdapterClickListener {
        public void adapterClick(Object... obj);
    }
}
