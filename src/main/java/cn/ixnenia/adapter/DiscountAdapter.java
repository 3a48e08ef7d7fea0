/*
 * Binds discount events to list rows, reusing inflated rows through a ViewHolder stored as the
 * view tag. Each row shows the start and end times cut to 16 characters, the goods count, an
 * on/off label with an icon glyph, and a state label. The state is settled in order: for enabled
 * events the time checks pick a label, event status 3 then overrides it, and last an expired event
 * overrides everything, even a disabled one. Icon glyphs are characters drawn with the
 * application's shared icon font.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.discount.DiscountListBean;
import cn.ixnenia.common.utils.TimeUtils;

import java.util.List;

public class DiscountAdapter extends BaseAdapter{
    /**
     * Must be non-null, because getCount reads its size directly.
     */
    private List<DiscountListBean.ListData> data;
    private Typeface font;
	private Context context;

    public DiscountAdapter(Context context, List<DiscountListBean.ListData> data, Typeface font) {
        this.data = data;
        this.font = font;
		this.context = context;
    }

    /**
     * Replaces the list reference and asks the list view to rebind every visible row.
     */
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        // Only a freshly inflated row looks up its child views; recycled rows get the same holder
        // back from their tag.
        if(convertView == null){
        	convertView = View.inflate(context, R.layout.item_discount_list, null);

        	holder = new ViewHolder();
        	holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
    		holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
    		holder.discount_state = (TextView) convertView.findViewById(R.id.discount_state);
    		holder.goodsCount = (TextView) convertView.findViewById(R.id.goods_count);
    		holder.discount_state_icon = (TextView) convertView.findViewById(R.id.discount_state_icon);
            holder.discount_type = (TextView) convertView.findViewById(R.id.discount_type);
            holder.discount_type_icon = (TextView) convertView.findViewById(R.id.discount_type_icon);
            holder.right_icon = (TextView) convertView.findViewById(R.id.textView_icon1);


        	convertView.setTag(holder);
        }
        else{
        	holder = (ViewHolder) convertView.getTag();
        }
        final DiscountListBean.ListData bean = data.get(position);
        // Keeps the first 16 characters, which for a yyyy-MM-dd HH:mm:ss value ends at the
        // minutes; a shorter string throws StringIndexOutOfBoundsException.
        holder.startTime.setText(bean.getStartTime().substring(0, 16));
		holder.endTime.setText(bean.getEndTime().substring(0, 16));
		holder.goodsCount.setText(bean.getGoodsCount()+"件商品");
        // Glyphs are set by character code and need the icon font to render as icons.
        holder.right_icon.setTypeface(LehomeApplication.font);
        holder.right_icon.setText(String.valueOf((char)0xe601));
        holder.discount_state_icon.setTypeface(LehomeApplication.font);
        holder.discount_type_icon.setTypeface(LehomeApplication.font);
		// Any enableStatus other than "1", including null, takes the disabled branch.
		if ("1".equals(data.get(position).getEnableStatus()))
		{
			// Visibility is set back to VISIBLE because a recycled row may still carry INVISIBLE
			// from the disabled branch.
			holder.discount_state.setVisibility(View.VISIBLE);
			holder.discount_state_icon.setVisibility(View.VISIBLE);
			holder.discount_type_icon.setText(String.valueOf((char) 0xf205));
			holder.discount_type.setText("已开启");
			// Not yet started gives the upcoming label and started but not ended gives the running
			// label. If both times have passed, neither applies here and the expiry block below
			// sets the text.
			if (!TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, bean.getStartTime()))
			{
				holder.discount_state.setText("即将进行");
				holder.discount_state_icon.setText(String.valueOf((char) 0xe61c));
			}
			else if (TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, bean.getStartTime()) && !TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, bean.getEndTime()))
			{
				holder.discount_state.setText("进行中");
				holder.discount_state_icon.setText(String.valueOf((char) 0xe63a));
			}
			// Event status 3 replaces whichever time-based label was set, as long as the event is
			// enabled.
			if (bean.getEventStatus() == 3)
			{
				holder.discount_state.setText("暂停");
				holder.discount_state_icon.setText(String.valueOf((char) 0xe67c));
			}
		}
		else
		{
			holder.discount_type.setText("未开启");
			holder.discount_type_icon.setText(String.valueOf((char) 0xf204));
			// INVISIBLE rather than GONE keeps a disabled row the same size as an enabled one.
			holder.discount_state.setVisibility(View.INVISIBLE);
			holder.discount_state_icon.setVisibility(View.INVISIBLE);
		}
		// 当前时间大于结束时间判定为过期
		if (TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, bean.getEndTime()))
		{
			// This runs after both branches, so an ended event shows the expired label and icon
			// even when disabled or paused.
			holder.discount_state.setVisibility(View.VISIBLE);
			holder.discount_state_icon.setVisibility(View.VISIBLE);
			holder.discount_state.setText("已过期");
			holder.discount_state_icon.setText(String.valueOf((char) 0xe61c));
		}
        return convertView;
    }
    /**
     * Caches the child views of one row so rebinding skips findViewById.
     */
    public class ViewHolder{
    	public TextView startTime;
		public TextView endTime;
		public TextView discount_state ;
		public TextView goodsCount;
		public TextView discount_type_icon;
		public TextView discount_state_icon;
		public TextView discount_type;
		public TextView right_icon;
    }
}
