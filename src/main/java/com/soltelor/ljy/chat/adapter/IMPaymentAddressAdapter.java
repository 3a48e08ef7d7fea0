/*
 * Shows delivery addresses as rows with the buyer name and phone, the address line, an edit icon,
 * and a mark that is visible only for addresses whose select flag is set. Taps go to the adapter
 * listener together with the address: code 0 for the row and code 1 for the edit icon.
 */
package com.soltelor.ljy.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.bean.HttpAddressRspBean;
import com.soltelor.ljy.frame.base.BaseAdapter;

public class IMPaymentAddressAdapter extends BaseAdapter<HttpAddressRspBean.Address> {
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_impay_address, null);
            holder = new Holder();
            holder.nameTxt = (TextView) view.findViewById(R.id.impay_address_name_txt);
            holder.floorTxt = (TextView) view.findViewById(R.id.impay_address_floor_txt);
            holder.edtImg = (ImageView) view.findViewById(R.id.impay_address_edt_img);
            holder.isSelectImg = (ImageView) view.findViewById(R.id.impay_address_is_select_img);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final HttpAddressRspBean.Address address = getData(position);
        // Name and phone are joined by one space.
        holder.nameTxt.setText(address.getBuyerName() + " " + address.getPhone());
        holder.floorTxt.setText(address.getDeliverAddress());
        // Selection comes from the address object's own flag; this adapter never changes it.
        if (address.isSelect()) {
            holder.isSelectImg.setVisibility(View.VISIBLE);
        } else {
            holder.isSelectImg.setVisibility(View.GONE);
        }
        // Both listeners are replaced on every bind, so a recycled view reports the address now at
        // this position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(0, address);
                }
            }
        });
        holder.edtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(1, address);
                }
            }
        });
        return view;
    }

    class Holder {
        TextView nameTxt;
        TextView floorTxt;
        ImageView edtImg;
        ImageView isSelectImg;
    }
}
