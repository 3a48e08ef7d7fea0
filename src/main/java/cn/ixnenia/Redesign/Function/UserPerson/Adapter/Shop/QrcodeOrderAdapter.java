/*
 * Renders each QrcodeOrder as one list row, in the same way as the POS order rows but with its own
 * layout and type label. Views are cached in a Holder tag. Each row shows a date and time string
 * derived from createTime, the pay amount with a plus sign and two decimals, and the pay state
 * name. A tap forwards the bound order to BaseAdapter's listener when one is set.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.QrcodeOrder;

import com.soltelor.ljy.frame.util.TimeUtil;

public class QrcodeOrderAdapter extends BaseAdapter<QrcodeOrder> {
    @Override
    public View view(int position, View view, ViewGroup parent) {
        Holder holder;
        // Only a fresh row is inflated and searched for its views; a recycled one brings its
        // Holder back through getTag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_qrcode_order, null);
            holder = new Holder();
            holder.typeImg = (ImageView) view.findViewById(R.id.qrcode_order_img);
            holder.typeTxt = (TextView) view.findViewById(R.id.qrcode_order_type_txt);
            holder.timeTxt = (TextView) view.findViewById(R.id.qrcode_order_time_txt);
            holder.amountTxt = (TextView) view.findViewById(R.id.qrcode_order_amount_txt);
            holder.statusTxt = (TextView) view.findViewById(R.id.qrcode_order_status_txt);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final QrcodeOrder qrcodeOrder = getData(position);
        // An exception while formatting is only logged. Fields after the failing one stay blank
        // instead of showing what the reused view showed before.
        holder.timeTxt.setText("");
        holder.amountTxt.setText("");
        holder.statusTxt.setText("");
        try {
            holder.typeTxt.setText("扫码付");
            String conmpleteTime = TimeUtil.getInstance().getCustomizedData(qrcodeOrder.getCreateTime(), TimeUtil.DATE_PATTERN_6);
            // If the customized date text equals the raw createTime, the date is re-formatted from
            // DATE_PATTERN_6 into TIME_PATTERN_13; the time part is formatted with TIME_PATTERN_12
            // either way.
            if (conmpleteTime.equalsIgnoreCase(qrcodeOrder.getCreateTime())) {
                conmpleteTime = TimeUtil.getInstance().getPatternString(qrcodeOrder.getCreateTime(), TimeUtil.DATE_PATTERN_6, TimeUtil.TIME_PATTERN_13);
            }
            String orderDateTime = TimeUtil.getInstance().getPatternString(qrcodeOrder.getCreateTime(), TimeUtil.DATE_PATTERN_6, TimeUtil.TIME_PATTERN_12);
            holder.timeTxt.setText(conmpleteTime + " " + orderDateTime);
            // Double.valueOf followed by %.2f gives two decimal places, so a payMoney of "3" shows
            // as "+3.00".
            holder.amountTxt.setText("+" + String.format("%.2f", Double.valueOf(qrcodeOrder.getPayMoney())));
            holder.statusTxt.setText(qrcodeOrder.getPayStateDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset on each bind so the captured qrcodeOrder matches the current position of a
        // recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(qrcodeOrder);
                }
            }
        });
        return view;
    }

    class Holder {
        ImageView typeImg;
        TextView typeTxt, timeTxt, amountTxt, statusTxt;
    }
}
