/*
 * Shows each HouseListBean's address in a recycled row, plus a selection image when the bean's
 * click flag is set. getContext and getData come from the generic base class.
 */
package cn.ixnenia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.HouseListBean;

/**
 * 房屋列表的
 */
public class HouseListAdapter extends BaseAdapter<HouseListBean> {
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_propertybill_roomlist, null);
            holder = new Holder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.property_bill_address);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_seleced);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HouseListBean item = getData(position);
        holder.titleTxt.setText(item.getHouseAddress());
        // Both branches are needed because a recycled row may carry the previous row's visibility.
        // GONE collapses the image's space for unselected rows.
        if (item.isClick()){
            holder.imageView.setVisibility(View.VISIBLE);
        }else {
            holder.imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class Holder {
        TextView titleTxt;
        ImageView imageView;
    }

}
