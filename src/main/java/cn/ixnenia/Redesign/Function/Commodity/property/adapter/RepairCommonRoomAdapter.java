/*
 * Lists saved rooms by name, using the same row layout and text view as the room and floor
 * adapters. No click handling is set here.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CommonRoomBean;

/**
 * Desc:常用房屋
 */
public class RepairCommonRoomAdapter extends BaseAdapter<CommonRoomBean> {
    /**
     * Caches the single text view looked up at inflation.
     */
    class ViewHolder {
        private TextView title;
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_child,null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_room_child_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the room name is shown. Any other fields of CommonRoomBean are not displayed in
        // this row.
        String roomName = getData(position).getRoomName();
        holder.title.setText(roomName);
        return convertView;
    }
}
