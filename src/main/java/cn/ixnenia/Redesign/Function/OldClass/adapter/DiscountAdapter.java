package cn.ixnenia.Redesign.Function.OldClass.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Discount.DiscountListBean;
import cn.ixnenia.common.utils.TimeUtils;

import java.util.List;

/**
 * Lists discount events. Each row shows the start and end times, the goods count, an on/off toggle
 * icon with its label, and a state label. The state label is chosen from the enable flag, the
 * event status and TimeUtils.comparisonTime results for the start and end times. A final check on
 * the end time runs last and can override the earlier choices. The list is swapped with setData,
 * which refreshes the list view.
 */
public class DiscountAdapter extends BaseAdapter {
	/**
	 * getCount reads this list's size, so it must be set before the list view asks for rows.
	 */
	private List<DiscountListBean.ListData> data;
	private Typeface font;
	private Context context;

	public DiscountAdapter(Context context,
			List<DiscountListBean.ListData> data, Typeface font) {
		this.data = data;
		this.font = font;
		this.context = context;
	}

	public void setData(List<DiscountListBean.ListData> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean. Code that needs the event must index the list
		// itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View v, ViewGroup viewGroup) {

		ViewHolder holder;

		// A new row stores its views in a holder tag, and a recycled row reuses that holder. Every
		// field below is rewritten on each bind.
		if (v == null) {
			v = View.inflate(context, R.layout.item_discount_list, null);

			holder = new ViewHolder();
			holder.startTime = (TextView) v.findViewById(R.id.start_time);
			holder.endTime = (TextView) v.findViewById(R.id.end_time_tv);
			holder.discount_state = (TextView) v
					.findViewById(R.id.discount_state);
			holder.goodsCount = (TextView) v.findViewById(R.id.goods_count);
			holder.discount_state_icon = (TextView) v
					.findViewById(R.id.discount_state_icon);
			holder.discount_type = (TextView) v.findViewById(R.id.discount_type);
			holder.discount_type_icon = (TextView) v
					.findViewById(R.id.discount_type_icon);
			
			holder.right_icon = (TextView) v.findViewById(R.id.textView_icon1);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		DiscountListBean.ListData data_ = data.get(i);
		// Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value becomes "yyyy-MM-dd
		// HH:mm".
		holder.startTime.setText(data_.getStartTime().substring(0, 16));
		holder.endTime.setText(data_.getEndTime().substring(0, 16));
		
		holder.goodsCount.setText(data_.getGoodsCount() + "件商品");
		
		holder.right_icon.setTypeface(LehomeApplication.font);
		holder.right_icon.setText((char)0xe601+"");
		
		holder.discount_state_icon.setTypeface(LehomeApplication.font);
		holder.discount_type_icon.setTypeface(LehomeApplication.font);

		// Only the exact string "1" takes the enabled branch. Any other value, including null,
		// shows the off toggle and hides the state views.
		if ("1".equals(data.get(i).getEnableStatus())) {
			holder.discount_state.setVisibility(View.VISIBLE);
			holder.discount_state_icon.setVisibility(View.VISIBLE);
			
			holder.discount_type_icon.setText((char) 0xf205 + "");
			holder.discount_type.setText("已开启");
			
			// A false result for the start time gives "即将进行". True for the start time and false
			// for the end time gives "进行中". When both are true, the end-time check below supplies
			// the label.
			if (!TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, data_.getStartTime())) {
				holder.discount_state.setText("即将进行");
				holder.discount_state_icon.setText((char) 0xe61c + "");
			} else if (TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, data_.getStartTime()) 
					&& !TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, data_.getEndTime())) {
				holder.discount_state.setText("进行中");
				holder.discount_state_icon.setText((char) 0xe63a + "");
			}
			
			// Event status 3 replaces the time-based label with "暂停". The end-time check can still
			// replace it afterwards.
			if (data_.getEventStatus()==3) {
				holder.discount_state.setText("暂停");
				holder.discount_state_icon.setText((char) 0xe67c + "");
			}
			
		} else {
			holder.discount_type.setText("未开启");
			holder.discount_type_icon.setText((char) 0xf204 + "");
			
			holder.discount_state.setVisibility(View.INVISIBLE);
			holder.discount_state_icon.setVisibility(View.INVISIBLE);
		}
		// Runs after both branches, so an event whose end-time check is true shows "已过期" even when
		// disabled. It also makes the state views visible again.
		if (TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, data_.getEndTime())) {
			holder.discount_state.setVisibility(View.VISIBLE);
			holder.discount_state_icon.setVisibility(View.VISIBLE);
			holder.discount_state.setText("已过期");
			holder.discount_state_icon.setText((char) 0xe61c + "");
		}

		return v;
	}

	public class ViewHolder {
		public TextView startTime, endTime, discount_state, goodsCount,
				discount_state_icon, discount_type, discount_type_icon,right_icon;

	}
}
