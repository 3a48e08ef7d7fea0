/*
 * Binds plan records into rows of name, time range and status label, inflating a new view on every
 * call. Both times are reformatted to dates, with the raw strings shown if either conversion comes
 * back null or empty. The status label comes from salesStatus first, then falls back to
 * validityState through setType.
 */
package cn.ixnenia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.PlansListModel;
import cn.ixnenia.common.utils.MyFormatTime;

import java.util.ArrayList;

public class PlansListAdapter extends BaseAdapter {

	private ArrayList<PlansListModel> datas;

	public PlansListAdapter(ArrayList<PlansListModel> datas) {
		this.datas = datas;
	}

	/**
	 * Only swaps the list reference. Callers must call notifyDataSetChanged themselves for the
	 * list to redraw.
	 */
	public void setDatas(ArrayList<PlansListModel> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates and looks up its views again.
		View itemView = View
				.inflate(parent.getContext(), R.layout.item_voucher_list, null);
		TextView textView_name = (TextView) itemView
				.findViewById(R.id.textView_name);
		TextView textView_time = (TextView) itemView
				.findViewById(R.id.textView_time);
		TextView textView_type = (TextView) itemView
				.findViewById(R.id.textView_type);
		textView_name.setText(datas.get(position).name);
		
		String startTime = MyFormatTime.formatTime(datas.get(position).startTime,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
		String endTime =  MyFormatTime.formatTime(datas.get(position).endTime,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
		// Both formatted times must be non-empty to be used. Otherwise the raw startTime and
		// endTime are joined instead.
		if(startTime!=null&&!startTime.equals("")
				&&endTime!=null&&!endTime.equals("")){
			textView_time.setText(startTime + " 至 " + endTime);
		}else{
			textView_time.setText(datas.get(position).startTime + " 至 " + datas.get(position).endTime);
		}
		String saleStats = datas.get(position).salesStatus;
		// "Sold", or a null or empty status, shows the validity label. "PauseSold" shows 暂停, and
		// any other status shows 未售.
		if (saleStats != null && !saleStats.equals("")) {
			if (saleStats.equals("Sold")) {
				textView_type.setText(setType(datas.get(position).validityState));
			} else if (saleStats.equals("PauseSold")) {
				textView_type.setText("暂停");
			} else{
				textView_type.setText("未售");
			}
		} else {
			textView_type.setText(setType(datas.get(position).validityState));
		}
		return itemView;
	}

	/**
	 * Maps four known validity codes to labels and anything else to 未知. A null state throws
	 * NullPointerException because equals is called on it.
	 */
	private String setType(String state) {
		return state.equals("NotAatThe") ? "未开始"
				: state.equals("HasEnded") ? "已结束" : state
						.equals("Ongoing") ? "进行中" : state
						.equals("Paused") ? "已暂停" : "未知";

	}
}
