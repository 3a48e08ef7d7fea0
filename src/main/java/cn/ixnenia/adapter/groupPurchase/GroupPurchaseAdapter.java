/*
 * Renders group-buy deals as rows with an image, name, the current price and a struck-through
 * market price, plus a count of joined units with the number in red. A badge tells whether the
 * group target is reached. The time area and button are chosen by comparing the deal's start and
 * end against the shared GroupPurchaseActivity.time: a start-time label, a running countdown, or
 * an ended range. data stays null until setData is called, and every getView inflates a fresh row.
 */
package cn.ixnenia.adapter.groupPurchase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.groupPurchase.GroupPurchaseActivity;
import cn.ixnenia.bean.groupbuying.GroupBuyList;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.view.cart.TimerTextView;

import java.text.ParseException;
import java.util.List;

public class GroupPurchaseAdapter extends BaseAdapter {

    /**
     * Null until setData runs; getCount reads its size, so setData must come before the list is
     * shown.
     */
    private List<GroupBuyList.Data> data;
    private Context context;
    private Typeface font;

    public GroupPurchaseAdapter(Context context, Typeface font) {
        this.font = font;
        this.context = context;
    }

    public void setData(List<GroupBuyList.Data> groupBuyGroups) {
           // No notifyDataSetChanged here, so the caller must refresh the list after replacing
           // data.
           data = groupBuyGroups;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // convertView is ignored, so every bind inflates a new row and a new TimerTextView.
        View rowView = View.inflate(context, R.layout.item_group_buy_list, null);
        ViewHolder holder = new ViewHolder();

        holder.topImage = (SmartImageView) rowView.findViewById(R.id.top_image);
        holder.groupBugName = (TextView) rowView.findViewById(R.id.groupbuy_title);
        holder.timeIcon = (TextView) rowView.findViewById(R.id.time_icon);
        holder.timeValue = (TimerTextView) rowView.findViewById(R.id.time_value);
        holder.gropuBuyCount = (TextView) rowView.findViewById(R.id.groupbuy_count);
        holder.nowPrice = (TextView) rowView.findViewById(R.id.now_price);
        holder.proviousPrice = (TextView) rowView.findViewById(R.id.provious_peice);
        holder.groupButton = (TextView) rowView.findViewById(R.id.groupbuy_button);
        holder.centerRadius = (TextView) rowView.findViewById(R.id.center_radius);
        holder.topTay = (TextView) rowView.findViewById(R.id.txt_top_tag);

        // setFlags replaces all paint flags with strike-through alone rather than adding it to the
        // existing ones.
        holder.proviousPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        final GroupBuyList.Data bean = data.get(position);
        // The group counts as reached once joined >= required; e.g. joined 3 and required 5 falls
        // through and shows "还差2份成团".
        if(bean.getJoinQuantity()-bean.getSuccessQuantity()>=0){
            holder.topTay.setText("已成团");
            holder.centerRadius.setBackgroundResource(R.drawable.backgroud_groupbuy_btn_back);
            holder.topTay.setBackgroundColor(Color.parseColor("#ff8a00"));
        }else{
            holder.topTay.setText("还差"+(bean.getSuccessQuantity() - bean.getJoinQuantity()) + "份成团");
            holder.centerRadius.setBackgroundResource(R.drawable.backgroud_groupbuy_shamll_btn_back);
            holder.topTay.setBackgroundColor(Color.parseColor("#ffb400"));
        }
        if (!TextUtils.isEmpty(bean.getGrouponImageUrl())) {
            // The "@!detail-item" suffix is appended to the URL; an empty URL leaves the image
            // view as inflated.
            holder.topImage.setImageUrl(bean.getGrouponImageUrl()+"@!detail-item", Integer.valueOf(R.drawable.default_image), Integer.valueOf(R.drawable.icon_default_housedetail));
        }
        holder.groupBugName.setText(bean.getName());
        holder.nowPrice.setText("￥" + bean.getGrouponPrice());
        // Null or a parsed zero hides the market price; non-numeric text makes parseDouble throw.
        if (bean.getMarketPrice() ==null || Double.parseDouble(bean.getMarketPrice()) == 0) {
            holder.proviousPrice.setVisibility(View.GONE);
        } else {
            holder.proviousPrice.setVisibility(View.VISIBLE);
            holder.proviousPrice.setText("￥" + bean.getMarketPrice());
        }
        holder.timeIcon.setTypeface(font);
        holder.timeIcon.setText(String.valueOf((char) 0xe63c));
        // The reference time is formatted in the same pattern as the deal times before each
        // compareDate call; a deal missing either time skips the whole block.
        String time = TimeUtils.getFormatTime(GroupPurchaseActivity.time, "yyyy-MM-dd HH:mm:ss");
        if (bean.getStartTime() != null && bean.getEndTime() != null) {
            if (TimeUtils.compareDate(bean.getStartTime(), time)) {
                String times = bean.getStartTime();
                // Fixed offsets assume "yyyy-MM-dd HH:mm:ss", e.g. year 0–4, month 5–7, day 8–10
                // and time 11–16 give "yyyy年MM月dd日HH:mm开抢".
                holder.timeValue.setText(times.substring(0, 4) + "年"
                        + times.substring(5, 7) + "月" +
                        times.substring(8, 10) + "日" +
                        times.substring(11, 16) + "开抢");
                holder.timeValue.stopRun();
                holder.groupButton.setText("即将开团");
                holder.groupButton.setBackgroundResource(R.drawable.backgroud_order_btn);
            } else if (!TimeUtils.compareDate(bean.getStartTime(), time) &&
                    !TimeUtils.compareDate(time, bean.getEndTime())) {
                // Remaining span from the reference time to the end, split by getTimeAttribute
                // into the parts the timer counts down. On ParseException the timer is left unset,
                // but the button below is still chosen.
                long times= 0L;
                try {
                    times = TimeUtils.stringToLong(bean.getEndTime(),"yyyy-MM-dd HH:mm:ss")
                            - GroupPurchaseActivity.time;
                    long[] lim = TimeUtils.getTimeAttribute(times);
                    holder.timeValue.setDefaultString(bean.getStartTime().substring(0, 10) + " - " +bean.getEndTime().substring(0, 10));
                    holder.timeValue.setTimes(lim);
                    if (!holder.timeValue.isRun()) {
                        holder.timeValue.beginRun();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An upper limit of 0 means no cap, e.g. limit 0 with 50 joined still shows
                // "立即拼团"; with limit 50 and 50 joined the button reads sold out.
                if (bean.getJoinQuantity()>=bean.getUpperLimit()&&bean.getUpperLimit()!=0){
                    holder.groupButton.setText("已售罄");
                    holder.groupButton.setBackgroundResource(R.drawable.backgroud_order_btn_enable);
                }else{
                    holder.groupButton.setText("立即拼团");
                    holder.groupButton.setBackgroundResource(R.drawable.backgroud_groupbuy_btn);
                }

            } else if (TimeUtils.compareDate(time, bean.getEndTime())) {
                holder.timeValue.stopRun();
                holder.timeValue.setText(bean.getStartTime().substring(0, 10) + " - " + bean.getEndTime().substring(0, 10));
                holder.groupButton.setText("已结束");
                holder.groupButton.setBackgroundResource(R.drawable.backgroud_order_btn_enable);

            }

        }
        String str = "已团" + bean.getJoinQuantity() + "份";
        holder.gropuBuyCount.setText(str);
        // Highlight the quantity between the prefix and the trailing unit in red
        SpannableStringBuilder style = new SpannableStringBuilder(holder.gropuBuyCount.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        style.setSpan(redSpan, 2, holder.gropuBuyCount.getText().toString().length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.gropuBuyCount.setText(style);
        return rowView;
    }

    /**
     * A holder is created on each bind but never stored in the tag, because rows are not reused.
     */
    public class ViewHolder {
        public SmartImageView topImage;
        public TextView topTay;
        public TextView groupBugName;
        public TextView gropuBuyCount,nowPrice,proviousPrice,timeIcon,groupButton,centerRadius;
        public TimerTextView timeValue;
    }
}
