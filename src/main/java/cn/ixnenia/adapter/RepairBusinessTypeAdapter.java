/*
 * Binds repair business type beans to rows of the room-list layout, showing each type's name and a
 * check image only for beans whose isClick is true.
 */
package cn.ixnenia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.RepairBusinessTypeBean;

public class RepairBusinessTypeAdapter extends BaseAdapter<RepairBusinessTypeBean> {


    @Override
    public View view(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // Views are inflated only when no row is recycled, and the Holder is kept in the tag, so
        // later calls just rebind the text and visibility.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_propertybill_roomlist, null);
            holder = new Holder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.property_bill_address);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_seleced);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        RepairBusinessTypeBean repairBusinessTypeBean = getData(i);
        holder.titleTxt.setText(repairBusinessTypeBean.getTypeName());
        if(repairBusinessTypeBean.isClick()){
            holder.imageView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the image.
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Holder {
        TextView titleTxt;
        ImageView imageView;

    }
}
