/*
 * Binds coupon items to list rows: each row shows a coupon card with amount and threshold, the
 * coupon name, a validity date range, and a marker image when the coupon is already held. A row is
 * inflated once and its child views are cached in a Holder stored as the row's tag, so recycled
 * rows skip the view lookups. Clicking a row passes its coupon to the adapter's listener, if one
 * is set.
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
public class CouponAdapter extends BaseAdapter<CouponItemBean> {

    @Override
    public View view(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A non-null view is a recycled row that already carries its Holder as its tag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_coupons, null);

            holder = new Holder();
            holder.couponsView = (CouponsView) view.findViewById(R.id.coupons_card_cst_view);
            holder.supportTxt = (TextView) view.findViewById(R.id.coupons_support_txt);
            holder.markTxt = (TextView) view.findViewById(R.id.coupons_all_business_mark_txt);
            holder.timeTxt = (TextView) view.findViewById(R.id.coupons_time_txt);
            holder.img = (ImageView) view.findViewById(R.id.coupons_img_getIt);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final CouponItemBean couponsModel = getData(i);


        // The mark text is hidden on every bind, so a recycled row never shows it.
        holder.markTxt.setVisibility(View.GONE);


        holder.couponsView.setBg(0xffeb5c5c);
        holder.couponsView.setSawtoothColor(getContext().getResources().getColor(R.color.bg_ui_base));
        holder.couponsView.setAmountNumber("¥" + couponsModel.getMoney());
        holder.couponsView.setLimitDesc("满" + couponsModel.getThreshold() + "可用");
        // Redraws the custom card so the new background, amount and limit text appear on a
        // recycled row.
        holder.couponsView.invalidate();
        holder.supportTxt.setText(couponsModel.getName());

        // The marker shows when the owned field is exactly "YES" or the item's get flag is set.
        // The else branch is needed because a recycled row may still be visible from an earlier
        // coupon.
        if ("YES".equals(couponsModel.getOwned()) || couponsModel.isGet()) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }

        // Long.valueOf parses the start and end strings as epoch values, so a null or non-numeric
        // string throws NumberFormatException. Both ends use the "yyyy.MM.dd" pattern and are
        // joined by "-".
        holder.timeTxt.setText(DateUtil.getInstance().formatDateLongToString(Long.valueOf(couponsModel.getStartTime()), "yyyy.MM.dd") + "-" + DateUtil.getInstance().formatDateLongToString(Long.valueOf(couponsModel.getEndTime()), "yyyy.MM.dd"));

        // A new listener is attached on every bind and captures the current item, so a recycled
        // row reports the coupon it now shows.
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
        TextView markTxt;
        TextView timeTxt;
        ImageView img;

    }

}
