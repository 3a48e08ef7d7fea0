/*
 * Binds a list of full-reduction promotion models to rows of the voucher list layout, one row per
 * entry. getView cuts the start and end timestamps down to the date. It then chooses the status
 * label by combining getStatus with getType, so an unpublished promotion shows the unpublished
 * label and every other one shows its validity state. setDatas only swaps the list reference and
 * does not notify the adapter.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.MarketingListModel;
import cn.ixnenia.common.utils.MyFormatTime;

import java.util.ArrayList;

/**
 * 满减列表的adapter
 */
public class ReductionListAdapter extends BaseAdapter {

	private ArrayList<MarketingListModel> datas;

	public ReductionListAdapter(ArrayList<MarketingListModel> datas) {
		this.datas = datas;
	}

	public void setDatas(ArrayList<MarketingListModel> datas) {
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

		View view = View.inflate(parent.getContext(), R.layout.item_voucher_list, null);

		TextView tvName = (TextView) view.findViewById(R.id.textView_name);
		TextView tvTime = (TextView) view.findViewById(R.id.textView_time);
		TextView tvType = (TextView) view.findViewById(R.id.textView_type);

		tvName.setText(datas.get(position).name);

		// Reformats each full timestamp to date only; an empty result from either call is treated
		// below as a failed parse.
		String startTime = MyFormatTime.formatTime(datas.get(position).startTime,
				"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		String endTime = MyFormatTime.formatTime(datas.get(position).endTime, "yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd");
		// If either date cannot be reformatted, both raw strings are shown, so a row never mixes a
		// formatted value with a raw one.
		if (startTime.equals("") || endTime.equals("")) {
			tvTime.setText(datas.get(position).startTime + " 至 " + datas.get(position).endTime);
		} else {
			tvTime.setText(startTime + " 至 " + endTime);
		}

		String type = this.getStatus(datas.get(position).activityPostStatus);
		if (type == null || type.equals("")) {
			tvType.setText(this.getType(datas.get(position).validityState));
		} else {
			// Only "Unpublished" takes priority over the validity state; "Published" and
			// unrecognised statuses both fall through to getType.
			if (type.equals("未发布")) {
				tvType.setText(type);
			} else {
				tvType.setText(this.getType(datas.get(position).validityState));
			}

		}

		return view;
	}

	/**
	 * Any value other than the three known ones shows the paused label, and a null state throws
	 * from equals.
	 */
	private String getType(String validityState) {

		if (validityState.equals("NotAatThe")) {
			return "未开始";
		} else if (validityState.equals("HasEnded")) {
			return "已结束";
		} else if (validityState.equals("Ongoing")) {
			return "进行中";
		} else {
			return "暂停中";
		}
	}

	/**
	 * Returns an empty string rather than null for unknown statuses, so the caller falls back to
	 * the validity label.
	 */
	private String getStatus(String status) {

		if (status.equals("Unpublished")) {
			return "未发布";
		} else if (status.equals("Published")) {
			return "已发布";
		} else {
			return "";
		}
	}
}
