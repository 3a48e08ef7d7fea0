/*
 * Lists the user's houses, one row per QueryUserHouseBean, showing the community name and address.
 * A right arrow is made visible on each row.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;

public class PropertyBillRoomListAdapter extends BaseAdapter<QueryUserHouseBean>{
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates and caches the row's text and image views only for a new row. A recycled row
        // takes them from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_propertybill_roomlist, null);
            holder = new Holder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.property_bill_address);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_seleced);
            holder.imageRightArrow = (ImageView) convertView.findViewById(R.id.right_icon);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        QueryUserHouseBean houseBean = getData(position);

        // Joins the two fields with a hyphen. For example, community "A" and address "Block 1"
        // give "A-Block 1".
        holder.titleTxt.setText(houseBean.getCommunityName() + "-" + houseBean.getAddress());
        if (houseBean.isClick()) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        holder.imageView.setVisibility(View.GONE);



        // Set on every bind, so a recycled row always shows the arrow.
        holder.imageRightArrow.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Holds the three row views looked up once at inflation.
     */
    class Holder {
        TextView titleTxt;
        ImageView imageView;
        ImageView imageRightArrow;
    }
}
