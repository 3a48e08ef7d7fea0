/*
 * Binds coupon entries into list rows showing the value, name, minimum-spend condition, applicable
 * range, validity period and per-user limit. The owner supplies the list and can later replace it
 * through setData, which refreshes the rows. getView reuses rows via a ViewHolder and formats
 * several fields with string operations before setting them.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.CouponsBean;
import cn.ixnenia.lib.ui.widget.RotateTextView;

import java.util.List;

public class CouponsListAdapter extends BaseAdapter{

    private Context context;
    private List<CouponsBean.Data.ListData> data;
    private Typeface font;
    private String type;

    public CouponsListAdapter(Context context, List<CouponsBean.Data.ListData> data, Typeface font, String type) {
        this.data=data;
        this.font=font;
        this.context=context;
        this.type=type;
    }
    public void setData(List<CouponsBean.Data.ListData> listData) {
       this.data = listData;
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (null == view) {
            view = View.inflate(context, R.layout.item_coupons_brandgoods, null);
            holder = new ViewHolder();
            holder.itemRelativelayout = (LinearLayout) view.findViewById(R.id.relativeLayout_childView);
            holder.couponsPrice = (TextView) view.findViewById(R.id.textView_price);
            holder.couponsName = (TextView) view.findViewById(R.id.textView_vouchersName);
            holder.typeValue = (TextView) view.findViewById(R.id.type_value);
            holder.periodValidityValue = (TextView) view.findViewById(R.id.period_validity_value);
            holder.accessType = (RotateTextView) view.findViewById(R.id.access_type);
            holder.couponsArea = (TextView) view.findViewById(R.id.area_value);
            holder.couponsCount = (TextView) view.findViewById(R.id.textView_coupon);
            view.setTag(holder);
        } else{
            holder = (ViewHolder) view.getTag();
        }
        CouponsBean.Data.ListData bean = data.get(position);
        holder.periodValidityValue.setText(getTime(bean.getStartTime()) + "-"
              + getTime(bean.getEndTime()));

        holder.accessType.setVisibility(View.GONE);

        // A zero threshold leaves the condition blank. Otherwise the threshold's text is cut at
        // its last '.', so 100.0 gives "100.0" and then "100", which is wrapped in the
        // spend-condition label. The text form must contain a '.', because lastIndexOf returns -1
        // otherwise and substring throws.
        if (bean.getThreshold() == 0) {
            holder.typeValue.setText("");
        } else {
            holder.typeValue.setText("满" + (bean.getThreshold() + "").substring(0, (bean.getThreshold() + "").lastIndexOf(".")) + "可用");
        }
		holder.couponsArea.setText(bean.getApplyRange());
        // Casting to int drops the fractional part, so 9.9 is shown as 9.
        holder.couponsPrice.setText(((int) bean.getMoney()) + "");
        holder.couponsName.setText(bean.getName());
        // A non-empty per-user count shows a limit label containing that count; an empty string
        // shows the unlimited label instead.
        if (!"".equals(bean.getEachUserCount())) {
            holder.couponsCount.setText("限领" + bean.getEachUserCount() + "张");
        } else {
            holder.couponsCount.setText("不限张数");
        }

        return view;
    }
	/**
	 * Turns a timestamp into its date part: every '-' becomes '.', then the text up to the first
	 * space is kept, so "a-b-c d" gives "a.b.c". Input without a space makes indexOf return -1 and
	 * substring throw.
	 */
	public String getTime(String time){
		String tim = time.replace("-", ".");
		return tim.substring(0, tim.indexOf(" "));

	}

    public class ViewHolder {
        public LinearLayout itemRelativelayout;
        public TextView couponsPrice;
        public TextView couponsName;
        public TextView couponsArea;
        public TextView couponsCount;
        public RotateTextView accessType;
        public TextView typeValue;
        public TextView periodValidityValue;

    }

}
