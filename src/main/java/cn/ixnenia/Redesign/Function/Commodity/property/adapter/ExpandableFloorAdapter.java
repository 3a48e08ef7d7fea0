/*
 * Shows a two-level list of areas and their buildings. Each group is a QueryFloorRespBean labelled
 * with its area name, and its rows are that bean's floor info list. Tapping a group flips it
 * between expanded and collapsed through the base class helpers, redraws the list and sends
 * "refresh" to the click listener. Tapping a row sends "item" with its FloorInfoBean. Row labels
 * get the building suffix only when it is not already in the floor number.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;

import java.util.ArrayList;

public class ExpandableFloorAdapter extends BaseExpandableListAdapter<QueryFloorRespBean, FloorInfoBean> {
    public ExpandableFloorAdapter(ExpandableListView expandableListView) {
        super(expandableListView);
    }


    @Override
    public ArrayList<FloorInfoBean> getRows(QueryFloorRespBean readCountBean) {
        return readCountBean.getFloorInfoList();
    }

    @Override
    public View sectionView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolderView holder;
        // Inflates and caches the holder only for a new view. A recycled view already carries its
        // GroupHolderView in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_living_room_group, null);
            holder = new GroupHolderView();
            holder.name = (TextView) convertView.findViewById(R.id.item_room_group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolderView) convertView.getTag();
        }
        final QueryFloorRespBean section = getSection(groupPosition);
        holder.name.setText(section.getAreaName());

        // The listener is set again on every bind, and isExpanded is the value captured at that
        // bind. notifyDataSetChanged() rebinds the group so the next tap sees the new state.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    setCollapseGroup(groupPosition);
                } else {
                    setExpand(groupPosition);
                }
                notifyDataSetChanged();
                // "refresh" tells the listener that the expanded state changed. The listener is
                // optional, and a null one is skipped.
                if (getAdapterClickListener() != null) {
                    getAdapterClickListener().adapterClick("refresh");
                }
            }
        });
        return convertView;
    }

    @Override
    public View rowView(int groupPosition, int childPosition,
                        boolean isLastChild, View convertView, ViewGroup parent) {
        RoomHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_child, null);
            holder = new RoomHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_room_child_name);
            convertView.setTag(holder);
        } else {
            holder = (RoomHolder) convertView.getTag();
        }
        QueryFloorRespBean queryFloorRespBean = getSection(groupPosition);
        final FloorInfoBean floorInfoBean = getRow(groupPosition, childPosition);
        // getFloorNo() must not be null. For example, "3" becomes "3栋", while "3栋" is shown as it
        // is.
        if (floorInfoBean.getFloorNo().indexOf("栋") == -1) {
            holder.title.setText(floorInfoBean.getFloorNo() + "栋");
        } else {
            holder.title.setText(floorInfoBean.getFloorNo());
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getAdapterClickListener() != null) {
                    // Passes the tapped FloorInfoBean itself, tagged "item", so the listener does
                    // not need the group or row position.
                    getAdapterClickListener().adapterClick("item", floorInfoBean);
                }
            }
        });
        return convertView;
    }

    class GroupHolderView {
        private TextView name;

    }

    class RoomHolder {
        private TextView title;
    }

}
