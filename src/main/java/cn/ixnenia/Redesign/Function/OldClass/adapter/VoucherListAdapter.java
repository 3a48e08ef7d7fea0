/*
 * Binds voucher models to the voucher list layout, showing the name, the posted count over the
 * total, a status label and a date range. The label depends first on the post status and then on
 * the promotion state through getType. Rows are inflated fresh on each call, so any field left
 * unset keeps the layout's default.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.VoucherListModel;

import java.util.ArrayList;

public class VoucherListAdapter extends BaseAdapter {
	
	private ArrayList<VoucherListModel> datas;

	public VoucherListAdapter(ArrayList<VoucherListModel> datas){
		this.datas = datas;
	}
	
	public void setDatas(ArrayList<VoucherListModel> datas){
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		return datas.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		Context context = parent.getContext();
		View view = View.inflate(context, R.layout.item_voucher_list, null);
		
		TextView tvName = (TextView) view.findViewById(R.id.textView_name);
		TextView tvTime = (TextView) view.findViewById(R.id.textView_time);
		TextView tvType = (TextView) view.findViewById(R.id.textView_type);
		TextView tvContent = (TextView) view.findViewById(R.id.textView_content);

		// Shows progress as count/total; for example, 3 posted out of 10 reads "3/10".
		tvContent.setText(datas.get(position).postCount + "/" + datas.get(position).postTotal);
		tvName.setText(datas.get(position).name);
		String postStatus = datas.get(position).postStatus;
		if(postStatus == null ||postStatus.equals("")){
			tvType.setText(getType(datas.get(position).proState));
		}else{
			// Published or paused posts show the promotion state, while any other non-empty status
			// shows the unpublished label.
			if(postStatus.equals("Published") || postStatus.equals("PausePublish")){
				tvType.setText(getType(datas.get(position).proState));
			} else {
				tvType.setText("未发布");
			}
		}
	
		String[] startTime  = null;
		String[] endTime = null;
		String start = datas.get(position).startTime;
		String end = datas.get(position).endTime;
		// Only the part before the first space is kept, which is the date of a date-time string;
		// if either end is null, the time view is left unset.
		if(start != null)
		startTime = start.split(" ");
		if(end != null)
		endTime = end.split(" ");
		if(startTime != null && startTime.length > 0 && endTime != null && endTime.length > 0){
			tvTime.setText(startTime[0] + "至" + endTime[0]);
		}
		return view;
	}

	/**
	 * A null state gives an empty label, and any unrecognised non-null state is shown as expired.
	 */
	private String getType(String proState) {
		if(proState != null){
			if(proState.equals("NotAatThe")){
				return "未开始";
			}else if (proState.equals("HasEnded")){
				return "已结束";
			}else if (proState.equals("Ongoing")){
				return "进行中";
			} else if (proState.equals("Paused")){
				return "已暂停";
			} else {
				return "已过期";
			}
		}else{
			return "";
		}
	}

}
