/*
 * Adapts the visitor open history to an expandable list. Each section is a
 * VisitorOpenHistoryListModel whose rows come from its getOpenDate list, and each row shows one
 * open time. getChildrenCount and getRow are inherited, and views are reused whenever the list
 * passes a convertView.
 */
package cn.ixnenia.Redesign.Function.visitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.visitor.model.VisitorOpenHistoryListModel;
import cn.ixnenia.Redesign.Function.visitor.model.VisitorOpenHistoryModel;

import java.util.ArrayList;

/**
 * 访客开门历史适配器：分组为开门记录，子项为每次开门时间
 */
public class ExpandableOpenHistoryAdapter extends BaseExpandableListAdapter<VisitorOpenHistoryListModel, VisitorOpenHistoryModel> {

    public ExpandableOpenHistoryAdapter(ExpandableListView listView) {
        super(listView);
    }

    @Override
    public ArrayList<VisitorOpenHistoryModel> getRows(VisitorOpenHistoryListModel data) {
        return data.getOpenDate();
    }

    @Override
    public View sectionView(int section, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the XML root are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_visitor_open_history_section, null);
        }
        TextView titleTxt = (TextView) convertView.findViewById(R.id.tv_open_history_title);
        // The header shows the row count. For example, a section with 3 open times reads 开门记录(3).
        titleTxt.setText("开门记录(" + getChildrenCount(section) + ")");
        return convertView;
    }

    @Override
    public View rowView(int section, int row, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_visitor_open_history, null);
        }
        TextView timeTxt = (TextView) convertView.findViewById(R.id.tv_open_history_time);
        // At row level, getOpenDate returns a single time string, whereas the section model's
        // getOpenDate returns the row list.
        timeTxt.setText(getRow(section, row).getOpenDate());
        return convertView;
    }
}
