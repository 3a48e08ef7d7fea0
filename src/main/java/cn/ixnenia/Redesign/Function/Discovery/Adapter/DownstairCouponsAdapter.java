/*
 * Binds coupon items to rows of the downstairs coupon layout: a coupon card with amount and
 * threshold, the coupon name, a validity date range, and a marker image when the coupon is held.
 * Row views are cached in a Holder kept as the row's tag. A click passes the coupon to the
 * adapter's listener, if one is set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.CouponItemBean;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.View.CouponsView;

/**
 * <p/>
 * 领取优惠券列表
 * <p/>
 */
public class DownstairCouponsAdapter extends BaseAdapter<CouponItemBean> {

    @Override
    public View view(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A null view means a new row; otherwise the cached Holder is reused.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_downstair_coupons, null);

            holder = new Holder();
            holder.couponsView = (CouponsView) view.findViewById(R.id.item_downstair_coupons);
            holder.supportTxt = (TextView) view.findViewById(R.id.item_downstair_coupons_name);
            holder.timeTxt = (TextView) view.findViewById(R.id.item_downstair_coupons_txt);
            holder.img = (ImageView) view.findViewById(R.id.item_downstair_coupons_getIt);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final CouponItemBean couponsModel = getData(i);

        // The card takes a fixed literal ARGB background, and its sawtooth edge uses the base
        // background color resource.
        holder.couponsView.setBg(0xffff6b6c);
        holder.couponsView.setSawtoothColor(getContext().getResources().getColor(R.color.bg_ui_base));
        holder.couponsView.setAmountNumber("¥" + couponsModel.getMoney());
        holder.couponsView.setLimitDesc("满" + couponsModel.getThreshold() + "可用");
        // Invalidating makes the custom card redraw with the values just set.
        holder.couponsView.invalidate();
        holder.supportTxt.setText(couponsModel.getName());

        // Start and end are parsed with Long.valueOf, so a null or non-numeric value throws
        // NumberFormatException. Each end is formatted "yyyy.MM.dd", and the two are joined with
        // "-".
        holder.timeTxt.setText(DateUtil.getInstance().formatDateLongToString(Long.valueOf(couponsModel.getStartTime()), "yyyy.MM.dd") + "-" + DateUtil.getInstance().formatDateLongToString(Long.valueOf(couponsModel.getEndTime()), "yyyy.MM.dd"));

        // Shown when owned is exactly "YES" or the local get flag is set. It is hidden otherwise
        // so that recycled rows reset.
        if ("YES".equals(couponsModel.getOwned()) || couponsModel.isGet()) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }

        // A fresh listener per bind captures the coupon this row now displays.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(couponsModel);
                }
            }
        });

        return view;
    }


    class Holder {
        CouponsView couponsView;
        TextView supportTxt;
        TextView timeTxt;
        private ImageView img;

    }

}
