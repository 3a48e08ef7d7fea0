/*
 * Shows UserCouponsBean items as coupon cards in the item_coupons layout, with a Holder cached in
 * each row's tag. Each bind fills the CouponsView with the amount prefixed by ¥ and a threshold
 * line in the form 满…可用. It also picks the support text and mark label from the coupon type, shows
 * the got-it image when isGet is true, and prints the validity range from the start and end
 * timestamps. The isUse flag, fixed at construction, decides whether a use button coloured by type
 * is shown and whether taps on it or on the row go to the adapter listener.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Coupons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.UserPerson.Model.UserCouponsBean;
import cn.ixnenia.Redesign.View.CouponsView;

public class CouponsAdapter extends BaseAdapter<UserCouponsBean> {

    /**
     * Fixed for the adapter's life. True adds the use button and click handling to every row;
     * false hides the button, and this method sets no listeners.
     */
    private  boolean isUse;

    public CouponsAdapter(boolean isUse){
        this.isUse = isUse;
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows are inflated and their views cached in the tag; recycled rows take the cached
        // Holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupons, null);
            holder = new Holder();
            holder.couponsView = (CouponsView) convertView.findViewById(R.id.coupons_card_cst_view);
            holder.supportTxt = (TextView) convertView.findViewById(R.id.coupons_support_txt);
            holder.markTxt = (TextView) convertView.findViewById(R.id.coupons_all_business_mark_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.coupons_time_txt);
            holder.img = (ImageView) convertView.findViewById(R.id.coupons_img_getIt);
            holder.useTxt = (TextView) convertView.findViewById(R.id.coupons_use_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final UserCouponsBean couponsModel = getData(position);

        holder.couponsView.setBg(-0x14a3a4);
        holder.couponsView.setSawtoothColor(getContext().getResources().getColor(R.color.bg_ui_base));
        // The amount and threshold are joined into the text as they come from the model, with no
        // number formatting.
        holder.couponsView.setAmountNumber("¥" + couponsModel.getMoney());
        holder.couponsView.setLimitDesc("满" + couponsModel.getThreshold() + "可用");
        // Asks the custom card view to draw again, so a recycled row shows the values just set.
        holder.couponsView.invalidate();

        // Type matching here ignores case. Merchant coupons show the shop name with 店铺优惠券 appended
        // and hide the mark. Platform-wide coupons show the coupon name with the mark. Any other
        // type shows the name without the mark. Each branch sets the mark's visibility because
        // rows are reused.
        if (couponsModel.getCouponsType().equalsIgnoreCase("merchantCoupons")) {
            holder.markTxt.setVisibility(View.GONE);
            holder.supportTxt.setText(couponsModel.getSpName() + "店铺优惠券");
        } else if (couponsModel.getCouponsType().equalsIgnoreCase("globalPlatformCoupons")){
            holder.markTxt.setVisibility(View.VISIBLE);
            holder.supportTxt.setText(couponsModel.getName());
        } else {
            holder.markTxt.setVisibility(View.GONE);
            holder.supportTxt.setText(couponsModel.getName());
        }
        // Both branches set visibility so a recycled row does not keep the got-it image of an
        // earlier coupon.
        if (couponsModel.isGet()) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }

        // Start and end times come as strings of epoch milliseconds. Long.valueOf parses them, and
        // a non-numeric value throws NumberFormatException. Both are formatted as yyyy.MM.dd and
        // joined by a dash.
        holder.timeTxt.setText(DateUtil.getInstance().formatDateLongToString(Long.valueOf(couponsModel.getStartTime()), "yyyy.MM.dd") + "-" + DateUtil.getInstance().formatDateLongToString(Long.valueOf(couponsModel.getEndTime()), "yyyy.MM.dd"));

        if (isUse) {
            holder.useTxt.setVisibility(View.VISIBLE);
            // Matches exact type strings. Fast delivery coupons get the blue outline and blue
            // text, while platform and merchant coupons get the red outline and red text.
            switch (couponsModel.getCouponsType()) {
                case "fastDeliveryCoupons":
                    holder.useTxt.setBackgroundResource(R.drawable.shape_stroke_blue);
                    holder.useTxt.setTextColor(0xff64a6dd);
                    break;
                case "globalPlatformCoupons":
                    holder.useTxt.setBackgroundResource(R.drawable.shape_stroke_red);
                    holder.useTxt.setTextColor(0xffff6b6c);
                    break;
                case "merchantCoupons":
                    holder.useTxt.setBackgroundResource(R.drawable.shape_stroke_red);
                    holder.useTxt.setTextColor(0xffff6b6c);
                    break;
            }
            // The button and the whole row both hand the same coupon to the listener. getListener
            // is not checked for null here, so a listener has to be in place before the user taps.
            holder.useTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onAdapterItemListener(couponsModel);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onAdapterItemListener(couponsModel);
                }
            });
        } else {
            holder.useTxt.setVisibility(View.GONE);
        }



        return convertView;
    }

    /**
     * Caches the card view and texts of one coupon row for reuse.
     */
    class Holder {
        CouponsView couponsView;
        TextView supportTxt;
        TextView markTxt;
        TextView timeTxt;
        ImageView img;
        TextView useTxt;
    }


}
