/*
 * Renders each PosOrder as one list row. The row's views are found once and kept in a Holder on
 * the view's tag. Each bind then refills them with a fixed type label, a date and time built from
 * createTime, a signed two-decimal amount and the pay state text. Tapping a row hands that row's
 * order to the listener held by BaseAdapter, if one is set.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.PosOrder;

import com.soltelor.ljy.frame.util.TimeUtil;

public class PosOrderAdapter extends BaseAdapter<PosOrder> {
    @Override
    public View view(int position, View view, ViewGroup parent) {
        Holder holder;
        // A recycled view already carries its Holder as its tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_pos_order, null);
            holder = new Holder();
            holder.typeImg = (ImageView) view.findViewById(R.id.pos_order_img);
            holder.typeTxt = (TextView) view.findViewById(R.id.pos_order_type_txt);
            holder.timeTxt = (TextView) view.findViewById(R.id.pos_order_time_txt);
            holder.amountTxt = (TextView) view.findViewById(R.id.pos_order_amount_txt);
            holder.statusTxt = (TextView) view.findViewById(R.id.pos_order_status_txt);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final PosOrder posOrder = getData(position);
        // A parse failure (bad createTime, or a null or non-numeric payMoney) stops binding at
        // that field. The views not yet set stay blank, as they are cleared first.
        holder.timeTxt.setText("");
        holder.amountTxt.setText("");
        holder.statusTxt.setText("");
        try {
            holder.typeTxt.setText("POS消费");
            String conmpleteTime = TimeUtil.getInstance().getCustomizedData(posOrder.getCreateTime(), TimeUtil.DATE_PATTERN_6);
            // When getCustomizedData returns createTime unchanged, the date part is instead
            // rebuilt by converting createTime from DATE_PATTERN_6 to TIME_PATTERN_13.
            if (conmpleteTime.equalsIgnoreCase(posOrder.getCreateTime())) {
                conmpleteTime = TimeUtil.getInstance().getPatternString(posOrder.getCreateTime(), TimeUtil.DATE_PATTERN_6, TimeUtil.TIME_PATTERN_13);
            }
            String orderDateTime = TimeUtil.getInstance().getPatternString(posOrder.getCreateTime(), TimeUtil.DATE_PATTERN_6, TimeUtil.TIME_PATTERN_12);
            holder.timeTxt.setText(conmpleteTime + " " + orderDateTime);
            // A payMoney of "12.5" becomes "+12.50"; String.format uses the default locale's
            // decimal mark.
            holder.amountTxt.setText("+" + String.format("%.2f", Double.valueOf(posOrder.getPayMoney())));
            holder.statusTxt.setText(posOrder.getPayStateDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is replaced on every bind, so a reused view reports the order now at this
        // position, not the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(posOrder);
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
