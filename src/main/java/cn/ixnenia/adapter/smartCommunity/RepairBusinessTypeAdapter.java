/*
 * Renders each repair business type as a list row showing its type name, with a check image
 * visible only when the bean reports it is clicked. Rows are recycled: a Holder caching the two
 * views is stored in the row's tag, so the view lookups run only when a new row is inflated. Data
 * comes through the inherited getData.
 */
package cn.ixnenia.adapter.smartCommunity;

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
    public View view(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            // A null parent means the root layout parameters from the row XML are not applied to
            // the inflated view.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_propertybill_roomlist, null);
            holder = new Holder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.property_bill_address);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_seleced);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }

        RepairBusinessTypeBean bean = getData(position);

        holder.titleTxt.setText(bean.getTypeName());

        // Both branches are needed because a recycled row keeps the visibility set for whichever
        // bean it showed before.
        if (bean.isClick())
            holder.imageView.setVisibility(View.VISIBLE);
        else
            holder.imageView.setVisibility(View.GONE);

        return convertView;
    }

    class Holder {
        TextView titleTxt;
        ImageView imageView;
    }
}
