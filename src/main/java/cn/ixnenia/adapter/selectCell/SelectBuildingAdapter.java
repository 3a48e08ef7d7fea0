/*
 * Feeds an expandable list whose groups are QueryFloorRespBean areas and whose children are the
 * FloorInfoBean entries in each area's floor list. BaseExpandableListAdapter supplies getSection,
 * getRow, getContext and the click listener. This subclass only says where the children come from
 * and how group and child rows look. Tapping a child passes both its area and its floor entry to
 * that listener.
 */
package cn.ixnenia.adapter.selectCell;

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

public class SelectBuildingAdapter extends BaseExpandableListAdapter<QueryFloorRespBean,FloorInfoBean> {
    public SelectBuildingAdapter(ExpandableListView expandableListView) {
        super(expandableListView);
    }

    /**
     * The base class takes each group's children from here, and gets back the bean's own list.
     */
    @Override
    public ArrayList<FloorInfoBean> getRows(QueryFloorRespBean section) {
        return section.getFloorInfoList();
    }

    @Override
    public View sectionView(int section, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolderView groupHolderView;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_living_room_group,null);
            groupHolderView = new GroupHolderView();
            groupHolderView.name = (TextView)convertView.findViewById(R.id.item_room_group_name);
            convertView.setTag(groupHolderView);
        } else {
            groupHolderView = (GroupHolderView) convertView.getTag();
        }
        QueryFloorRespBean queryFloorRespBean = getSection(section);
        // A group header shows only the area name.
        groupHolderView.name.setText(queryFloorRespBean.getAreaName());
        return convertView;
    }

    @Override
    public View rowView(final int section, int row, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_child,null);
            holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.item_room_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QueryFloorRespBean queryFloorRespBean = getSection(section);
        final FloorInfoBean floorInfoBean = getRow(section, row);
        // "栋" is added only when the floor number lacks it, so "3" shows as "3栋" and "3栋" stays as
        // it is.
        if(-1 != floorInfoBean.getFloorNo().indexOf("栋")){
            holder.title.setText(floorInfoBean.getFloorNo());
        }else {
            holder.title.setText(floorInfoBean.getFloorNo() + "栋");
        }
        // A new listener is set on every bind, so a recycled row reports the area and floor it
        // shows now, not the ones it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if ((getAdapterClickListener() != null)) {
                    getAdapterClickListener().adapterClick(queryFloorRespBean,floorInfoBean);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView title;
    }

    class GroupHolderView {
        private TextView name;
    }
}
