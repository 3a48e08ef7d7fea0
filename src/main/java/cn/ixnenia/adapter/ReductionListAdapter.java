/*
 * Turns a list of MarketingListModel entries into rows of the item_voucher_list layout, each
 * showing a name, a start-to-end date range and one status label. getView inflates a new row on
 * every call and ignores convertView. It asks getStatus for a publish label and falls back to
 * getType's validity label unless the entry is unpublished. setDatas only swaps the list
 * reference, so callers must call notifyDataSetChanged themselves for the list to redraw.
 */
package cn.ixnenia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.MarketingListModel;
import cn.ixnenia.common.utils.MyFormatTime;

import java.util.ArrayList;

public class ReductionListAdapter extends BaseAdapter{
	private ArrayList<MarketingListModel> datas;

	public ReductionListAdapter(ArrayList<MarketingListModel> datas) {
		super();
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
		// Returns the position itself rather than the MarketingListModel, so callers of getItem
		// get an Integer.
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
		textView_name.setText(datas.get(position).name);
		// Both ends are parsed with the full date-time pattern and reformatted to keep only the
		// day part.
		String startTime = MyFormatTime.formatTime(datas.get(position).startTime, "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
		String endTime = MyFormatTime.formatTime(datas.get(position).endTime, "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
		// If either formatted value comes back empty, both raw stored strings are shown joined by
		// the range marker instead of a half-formatted range.
		if(startTime.equals("")||endTime.equals("")){
			 textView_time.setText(datas.get(position).startTime + " 至 " + datas.get(position).endTime);
		}else {
			 textView_time.setText(startTime + " 至 " + endTime);
		}


        String proStatus = getStatus(datas.get(position).activityPostStatus);
		if(proStatus==null||proStatus.equals("")){
			 textView_type.setText(getType(datas.get(position).validityState));
		}else {
            // Only an "Unpublished" status overrides the validity label; "Published" and any
            // unknown status fall through to getType.
            if(proStatus.equals("未发布")){
                textView_type.setText(proStatus);
            }else {
                textView_type.setText(getType(datas.get(position).validityState));
            }

		}

		return itemView;
	}
	/**
	 * proType must not be null because equals is called on it; any value other than the three
	 * listed codes, including an unknown one, shows the paused label.
	 */
	private String getType(String proType) {
		String proName = "";
		if (proType.equals("NotAatThe")) {
			proName = "未开始";
		} else if (proType.equals("HasEnded")) {
			proName = "已结束";
		} else if (proType.equals("Ongoing")) {
			proName = "进行中";
		} else {
			proName = "暂停中";
		}

		return proName;
	}
    /**
     * Any value other than the two known codes yields an empty string, which getView treats the
     * same as a missing status; a null proType throws on equals.
     */
    private String getStatus(String proType) {
        String proName = "";
        if (proType.equals("Unpublished")) {
            proName = "未发布";
        } else if (proType.equals("Published")) {
            proName = "已发布";
        }else {
            proName = "";
        }

        return proName;
    }
}
