/*
 * Shows a two-level list of building units and their rooms. Each group is a FloorUnitBean labelled
 * with its unit number, and its rows are that bean's house list. Tapping a group flips it between
 * expanded and collapsed, redraws and sends "refresh" to the click listener. Tapping a room sends
 * "click" with the RoomBean and the FloorUnitBean it belongs to. Room labels get the room suffix
 * only when it is missing.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorUnitBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RoomBean;

import java.util.ArrayList;

public class ExpandableRoomAdapter extends BaseExpandableListAdapter<FloorUnitBean, RoomBean>{
  public ExpandableRoomAdapter(ExpandableListView expandableListView) {
    super(expandableListView);
  }

  @Override
  public ArrayList<RoomBean> getRows(FloorUnitBean readCountBean) {
    // Supplies the rows of a group: the unit's house list.
    return readCountBean.getHouseList();
  }

  @Override
  public View sectionView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
    GroupHolderView holder;
    if(convertView == null){
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_living_room_group, null);
      holder = new GroupHolderView();
      holder.name = (TextView) convertView.findViewById(R.id.item_room_group_name);
      convertView.setTag(holder);
    }else{
      holder = (GroupHolderView) convertView.getTag();
    }
    final FloorUnitBean section = getSection(groupPosition);
    // The unit suffix is always appended, with no check like the one on rows. For example, unit
    // "2" shows as "2单元".
    holder.name.setText(section.getUnitNo()+"单元");

    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // isExpanded is captured when the view is bound. notifyDataSetChanged() rebinds it, so the
        // next tap reads the updated state.
        if(isExpanded){
          setCollapseGroup(groupPosition);
        }else {
          setExpand(groupPosition);
        }
        notifyDataSetChanged();
        if(getAdapterClickListener() != null){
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
    // Kept so a room tap can report which unit the room belongs to.
    final FloorUnitBean floorUnitBean = getSection(groupPosition);
    final RoomBean roomBean = getRow(groupPosition, childPosition);
    // getRoomId() must not be null. For example, "101" becomes "101室", while "101室" is left
    // unchanged.
    if(roomBean.getRoomId().indexOf("室")==-1) {
      holder.title.setText(roomBean.getRoomId()+"室");
    } else {
      holder.title.setText(roomBean.getRoomId());
    }
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(getAdapterClickListener() != null){
          // The event name is "click", not the "item" used by the floor adapter, so a shared
          // listener must check for this string.
          getAdapterClickListener().adapterClick("click",roomBean,floorUnitBean);
        }
      }
    });
    return convertView;
  }

  class GroupHolderView{
    private TextView name;

  }

  class RoomHolder{
    private TextView title;
  }

}
