/*
 * Feeds an ExpandableListView with QueryFloorRespBean sections, each expanding into its
 * FloorInfoBean rows, on top of the project's BaseExpandableListAdapter. The base class asks
 * getRows for a section's rows and calls sectionView and rowView to build group and child views.
 * Those methods read their data back through getSection and getRow. Tapping a row hands both its
 * section bean and its row bean to the click listener held by the base class.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell;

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

/**
 * 仅仅作为选中栋号的adapter使用
 */
public class SelectBuildingAdapter extends BaseExpandableListAdapter<QueryFloorRespBean, FloorInfoBean> {


    public SelectBuildingAdapter(ExpandableListView expandableListView) {
        super(expandableListView);
    }

    @Override
    public ArrayList<FloorInfoBean> getRows(QueryFloorRespBean sectionBean) {
        // The rows shown under a section are exactly the list returned by that section's
        // getFloorInfoList.
        return sectionBean.getFloorInfoList();
    }


    @Override
    public View sectionView(int section, boolean expanded, View convertView, ViewGroup parent) {
        GroupHolderView holder;
        if (convertView == null) {
            // Views are inflated with a null parent and cached with their holder in the tag, so a
            // recycled group view only has its text replaced.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_living_room_group, null);
            holder = new GroupHolderView();
            holder.name = (TextView) convertView.findViewById(R.id.item_room_group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolderView) convertView.getTag();
        }

        QueryFloorRespBean sectionBean = getSection(section);
        holder.name.setText(sectionBean.getAreaName());
        return convertView;
    }

    @Override
    public View rowView(int section, int row, boolean expanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_child, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_room_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QueryFloorRespBean queryFloorRespBean = getSection(section);
        FloorInfoBean floorInfoBean = getRow(section, row);
        // Adds the 栋 suffix only when the floor number lacks it: "3" shows as "3栋", while "3栋" is
        // left unchanged.
        if (-1 != floorInfoBean.getFloorNo().indexOf("栋")) {
            holder.title.setText(floorInfoBean.getFloorNo());
        } else {
            holder.title.setText(floorInfoBean.getFloorNo() + "栋");
        }
        //栋号列表被点击后的响应
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实现接口传值
                if (getAdapterClickListener() != null)
                    getAdapterClickListener().adapterClick(queryFloorRespBean, floorInfoBean);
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
