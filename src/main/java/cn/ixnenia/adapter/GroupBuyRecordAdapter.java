/*
 * ListView adapter that draws a vertical timeline of a group-buy order's operation records, one
 * row per record with its description and time. Row 0 is highlighted with a red icon and accent
 * color, and the connecting lines above the first row and below the last row are hidden. setData
 * replaces the list without redrawing, so the caller must call notifyDataSetChanged afterwards.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupbuyOperateRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购订单的操作记录（时间轴），第一条是最新的操作
 */
public class GroupBuyRecordAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so the list can be drawn before setData is called.
	 */
	private List<GroupbuyOperateRecord.Data> data = new ArrayList<GroupbuyOperateRecord.Data>();

	public GroupBuyRecordAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself and does not redraw; passing null gives zero rows.
	 */
	public void setData(List<GroupbuyOperateRecord.Data> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_list_courierdetail, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_courierDetail_Icon);
			holder.title = (TextView) convertView.findViewById(R.id.item_courierDetail_title);
			holder.time = (TextView) convertView.findViewById(R.id.item_courierDetail_time);
			holder.lineTop = convertView.findViewById(R.id.item_courierDetail_line_top);
			holder.lineBottom = convertView.findViewById(R.id.item_courierDetail_line_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupbuyOperateRecord.Data bean = data.get(position);
		holder.title.setText(bean.getOperateDesc());
		holder.time.setText(bean.getOperateTime());
		// With three records, row 0 has no top line, row 2 no bottom line and row 1 both; a single
		// record shows neither.
		holder.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.lineBottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		// 最新一条为正在处理
		if (position == 0) {
			holder.title.setTextColor(context.getResources().getColor(R.color.new_btn_bg));
			holder.icon.setImageResource(R.drawable.cells_repair_ico_chulihong);
		} else {
			holder.title.setTextColor(context.getResources().getColor(R.color.textmain_black));
			holder.icon.setImageResource(R.drawable.shap_round_blue);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView time;
		public View lineTop;
		public View lineBottom;
	}
}
