/*
 * Renders coupon items as cards that show the amount, the spending threshold, the name and a date
 * range, and it reuses rows through a holder stored in the view's tag. The item data, the context
 * and the click listener all come from the base adapter, and tapping a row hands its coupon to
 * that listener if one is set.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.CouponsItem;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.View.CouponsView;

public class VoucherDeductionListAdapter extends BaseAdapter<CouponsItem>{

    @Override
    public View view(final int position, View view, ViewGroup viewGroup) {

        Holder holder = null;
        if(view == null) {
            // Inflation happens only for a new row; a recycled row reuses the holder from its tag,
            // so every field below is rebound on each call.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_coupons, null);
            holder = new Holder();
            holder.couponsView = (CouponsView) view.findViewById(R.id.coupons_card_cst_view);
            holder.supportTxt = (TextView) view.findViewById(R.id.coupons_support_txt);
            holder.timeTxt = (TextView) view.findViewById(R.id.coupons_time_txt);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final CouponsItem data = getData(position);
        holder.couponsView.setBg(0xffeb5c5c);
        holder.couponsView.setSawtoothColor(getContext().getResources().getColor(R.color.bg_ui_base));
        holder.couponsView.setAmountNumber("¥" + data.getMoney());
        holder.couponsView.setLimitDesc("满" + data.getThreshold() + "可用");
        // The card view draws its own content, so it is redrawn after its colours, amount and
        // limit text change.
        holder.couponsView.invalidate();
        holder.supportTxt.setText(data.getName());
        // Start and end times are parsed as long values, so a non-numeric string throws
        // NumberFormatException; both ends use the dotted year.month.day pattern, joined by a
        // dash.
        holder.timeTxt.setText(DateUtil.getInstance().formatDateLongToString(Long.valueOf(data.getStartTime()), "yyyy.MM.dd") + "-" + DateUtil.getInstance().formatDateLongToString(Long.valueOf(data.getEndTime()), "yyyy.MM.dd"));

        // The listener is replaced on each bind, so a recycled row reports the item it currently
        // shows, which the final local captures.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null) {
                    getListener().onAdapterItemListener(data);
                }
            }
        });

        return view;
    }

    class Holder {

        /**卡卷视图*/
        CouponsView couponsView;

        /**卡卷支持说明*/
        TextView supportTxt;

        /**卡卷有效期*/
        TextView timeTxt;
    }
}
