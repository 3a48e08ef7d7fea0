/*
 * Shows VoucherListModel entries as item_voucher_list rows with the name, an
 * issued-count-over-total figure, a status label and a date range. getView inflates a fresh row on
 * every call. The label comes from the publish status (postStatus) and the validity state
 * (proState), mapped through getType. setDatas replaces the list without notifying the view.
 */
package cn.ixnenia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.VoucherListModel;

import java.util.ArrayList;

public class VoucherListAdapter extends BaseAdapter{
	private ArrayList<VoucherListModel> datas;

	public VoucherListAdapter(ArrayList<VoucherListModel> datas) {
		super();
		this.datas = datas;
	}
	public void setDatas(ArrayList<VoucherListModel> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the VoucherListModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = View.inflate(parent.getContext(), R.layout.item_voucher_list, null);
		TextView textView_name = (TextView) itemView.findViewById(R.id.textView_name);
		TextView textView_time = (TextView) itemView.findViewById(R.id.textView_time);
		TextView textView_type = (TextView) itemView.findViewById(R.id.textView_type);

		TextView textView_content = (TextView) itemView.findViewById(R.id.textView_content);
		// Shows issued count over total, for example postCount 3 and postTotal 10 give "3/10".
		textView_content.setText(datas.get(position).postCount+"/"+datas.get(position).postTotal);
		textView_name.setText(datas.get(position).name);
		String proStatus = datas.get(position).postStatus;
		// With no publish status at all, the row falls back to the validity label.
		if(proStatus==null||proStatus.equals("")){
			textView_type.setText(getType(datas.get(position).proState));
		}else {
			// Published and PausePublish entries show their validity label; any other non-empty
			// status shows the unpublished label.
			if(proStatus.equals("Published")||proStatus.equals("PausePublish")){
				textView_type.setText(getType(datas.get(position).proState));
			}else {
				textView_type.setText("未发布");
			}

		}

		String startime = datas.get(position).startTime;
		String endime = datas.get(position).endTime;
		String[] start = null;
		String[] end = null;
		// Splitting on a space keeps only the part before the first space, so a date-time value "D
		// T" shows as "D".
		if(startime!=null){
			 start= startime.split(" ");
		}
		if(endime!=null){
			 end=endime.split(" ");
		}
		// The range text is set only when both ends are present; otherwise the time view keeps
		// whatever text the layout gives it.
		if(start!=null&&start.length>0&&end!=null&&end.length>0){
			textView_time.setText(start[0] + "至" + end[0]);
		}

		
		return itemView;
	}
	//优惠券状态
	private String getType(String proType) {
		// A null state yields an empty label; any non-null value other than the four known codes
		// shows the expired label.
		String proName = "";
		if (proType!=null) {
			if(proType.equals("NotAatThe")){
					proName = "未开始";
			}else if(proType.equals("HasEnded")){
					proName = "已结束";
			}else if(proType.equals("Ongoing")){
					proName = "进行中";
			}else if(proType.equals("Paused")){
					proName = "已暂停";
			} else{
					proName = "已过期";
			}
		}

		return proName;
	}

}
