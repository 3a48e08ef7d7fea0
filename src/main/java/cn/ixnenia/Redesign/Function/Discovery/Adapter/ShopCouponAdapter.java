/*
 * Binds coupon cards, one CouponsView per row, filling the amount, the threshold text, the apply
 * range and the validity period. The period is built from start and end times reformatted by
 * TimeUtil. Row views are reused through a tag-cached holder, and a click passes the row's coupon
 * to the BaseAdapter listener.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.View.CouponsView;
import cn.ixnenia.bean.CouponsBean;

import com.soltelor.ljy.frame.util.TimeUtil;

public class ShopCouponAdapter extends BaseAdapter<CouponsBean.Data.ListData> {
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupons, null);
            holder = new Holder();
            holder.couponsView = (CouponsView) convertView.findViewById(R.id.coupons_card_cst_view);
            holder.supportTxt = (TextView) convertView.findViewById(R.id.coupons_support_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.coupons_time_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final CouponsBean.Data.ListData couponsModel = getData(position);
        // The background and sawtooth colors are fixed for every card, with the background given
        // as an ARGB literal.
        holder.couponsView.setBg(0xffeb5c5c);
        holder.couponsView.setSawtoothColor(getContext().getResources().getColor(R.color.bg_ui_base));
        holder.couponsView.setAmountNumber("¥" + couponsModel.getMoney());
        // The threshold sits inside the wording, so a threshold of 100 reads "满100可用".
        holder.couponsView.setLimitDesc("满" + couponsModel.getThreshold() + "可用");
        // Redraw is requested after the setters so a recycled card shows this coupon's amount and
        // limit instead of the previous one's.
        holder.couponsView.invalidate();
        holder.supportTxt.setText(couponsModel.getApplyRange());
        // Each time is reparsed from DATE_PATTERN_6 into DATE_PATTERN_11, and the two results are
        // joined with "-" to show the period.
        holder.timeTxt.setText(TimeUtil.getInstance().getPatternString(couponsModel.getStartTime(), TimeUtil
                .DATE_PATTERN_6, TimeUtil.DATE_PATTERN_11) + "-" + TimeUtil.getInstance().getPatternString(couponsModel
                .getEndTime(), TimeUtil.DATE_PATTERN_6, TimeUtil.DATE_PATTERN_11));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != getListener()) {
                    getListener().onAdapterItemListener(couponsModel);
                }
            }
        });
        return convertView;
    }

    class Holder {
        CouponsView couponsView;
        TextView supportTxt;
        TextView timeTxt;
    }
}
