/*
 * Lists order discounts as single-choice rows, each showing a tick icon and its
 * threshold-and-amount text. When the adapter is built with isCanOpt true, tapping a row flips
 * that discount's select flag through setIsSelectDiscount, which also clears any other selected
 * discount. The tapped discount is then passed to the adapter listener.
 */
package com.soltelor.ljy.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.mvc.IMCreateOrderMsg;
import com.soltelor.ljy.frame.base.BaseAdapter;

public class CouponAdapter extends BaseAdapter<IMCreateOrderMsg.Order.Discount> {
    /**
     * Fixed at construction. When false, rows get no click listener and are display only.
     */
    private boolean isCanOpt;

    public CouponAdapter(boolean isCanOpt) {
        this.isCanOpt = isCanOpt;
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_discount, null);
            holder = new Holder();
            holder.isSelectImg = (ImageView) view.findViewById(R.id.discount_isselect_img);
            holder.descTxt = (TextView) view.findViewById(R.id.discount_desc_txt);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final IMCreateOrderMsg.Order.Discount discount = getData(position);
        if (discount.isSelect())
            holder.isSelectImg.setImageResource(R.mipmap.im_select_icon_1_2);
        else
            holder.isSelectImg.setImageResource(R.mipmap.im_select_icon_1_1);
        // Example: threshold 100 and money 10 give 满100减10(优惠￥10).
        holder.descTxt.setText("满" + discount.getThreshold() + "减" + discount.getMoney() + "(优惠￥" + discount.getMoney() + ")");
        if (isCanOpt) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanOpt) {
                        setIsSelectDiscount(discount);
                        if (getListener() != null)
                            getListener().onAdapterItemListener(discount);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Example: with A selected, tapping B clears A and selects B; tapping B again clears it,
     * leaving none selected. The flags change on the objects only, and nothing here redraws rows.
     */
    public void setIsSelectDiscount(IMCreateOrderMsg.Order.Discount dis) {
        if (dis.isSelect()) {
            dis.setSelect(false);
        } else {
            IMCreateOrderMsg.Order.Discount isSelectDis = getIsSelectDiscount();
            if (isSelectDis != null)
                isSelectDis.setSelect(false);
            dis.setSelect(true);
        }
    }

    /**
     * Returns the first selected discount in list order, or null when none is selected.
     */
    private IMCreateOrderMsg.Order.Discount getIsSelectDiscount() {
        for (int i = 0; i < getList().size(); i++) {
            IMCreateOrderMsg.Order.Discount discount = getList().get(i);
            if (discount.isSelect())
                return discount;
        }
        return null;
    }

    class Holder {
        ImageView isSelectImg;
        TextView descTxt;
    }
}
