/*
 * Renders VoucherDeductionActivity.Datas.Data items as coupon cards through the project's own
 * BaseAdapter, which supplies getContext, getData and getListener and calls the view hook for each
 * row. Each row reuses a recycled view through a Holder in the tag, fills a CouponsView with the
 * amount and the minimum-spend threshold, shows the apply range and a start-end validity span, and
 * installs a click handler. The click handler passes the row's item to the base adapter's listener
 * when one is set.
 */
package cn.ixnenia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Util.TimeUtil;
import cn.ixnenia.Redesign.View.CouponsView;
import cn.ixnenia.activity.user.myshops.VoucherDeductionActivity;

import java.util.List;

public class VoucherDeductionListAdapter extends BaseAdapter<VoucherDeductionActivity.Datas.Data>{
	private List<VoucherDeductionActivity.Datas.Data> data;

	@Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its three children cached only when there is no recycled view
        // to reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupons,null);
            holder = new Holder();
            holder.couponsView = (CouponsView) convertView.findViewById(R.id.coupons_card_cst_view);
            holder.supportTxt = (TextView) convertView.findViewById(R.id.coupons_support_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.coupons_time_txt);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
		// Declared final so the anonymous click listener below can capture the item for this
		// position.
		final VoucherDeductionActivity.Datas.Data data = getData(position);
        holder.couponsView.setBg(0xffEB5C5C);
        holder.couponsView.setSawtoothColor(getContext().getResources().getColor(R.color.bg_ui_base));
        holder.couponsView.setAmountNumber("¥" + data.getMoney());
        // The threshold is wrapped into a "spend at least X" caption, for example a threshold of
        // 100 gives 满100可用.
        holder.couponsView.setLimitDesc("满" + data.getThreshold() + "可用");
        // Forces the custom CouponsView to redraw, since its colours and texts were changed
        // through setters.
        holder.couponsView.invalidate();
        holder.supportTxt.setText(data.getApplyRange());
        // Each end is converted from DATE_PATTERN_6 to DATE_PATTERN_11 by TimeUtil, and the two
        // results are joined with a hyphen.
        holder.timeTxt.setText(TimeUtil.getInstance().getPatternString(data.getStartTime(),TimeUtil.DATE_PATTERN_6,TimeUtil.DATE_PATTERN_11)
                + "-" +
                TimeUtil.getInstance().getPatternString(data.getEndTime(),TimeUtil.DATE_PATTERN_6,TimeUtil.DATE_PATTERN_11));

        // A new listener is set on every bind, so a recycled row reports the item it currently
        // shows rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows still bind and click without error when no listener has been registered;
                // the click is simply ignored.
                if (getListener() != null) {
                    getListener().onAdapterItemListener(data);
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
