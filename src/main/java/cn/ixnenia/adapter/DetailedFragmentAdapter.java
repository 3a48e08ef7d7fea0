/*
 * Feeds an expandable list of transaction flows. Each group is a ListData whose date becomes the
 * header text, and the rows under group i come from childs.get(i). The two lists are parallel, so
 * they must have the same length and order; a group with no matching child list makes
 * getChildrenCount throw. Each child row shows the flow's description, amount, creation day and a
 * status label mapped from its completion status. Tapping a row starts
 * DetailsNotransactionActivity and passes that row's transaction number and amount as extras.
 */
package cn.ixnenia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.wallet.DetailsNotransactionActivity;
import cn.ixnenia.bean.DetailedBean.Data.ListData;
import cn.ixnenia.bean.DetailedBean.Data.ListData.Flows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DetailedFragmentAdapter extends BaseExpandableListAdapter {

	/**
	 * Outer index is the group position and inner index the child position; the caller's list is
	 * kept by reference, not copied.
	 */
	private ArrayList<ArrayList<Flows>> childs;

	private ArrayList<ListData> groups;
	/**
	 * Held as an Activity because the row click handler starts a new activity from it.
	 */
	private Activity context;

	public DetailedFragmentAdapter(Activity context,
			ArrayList<ArrayList<Flows>> childList,
			ArrayList<ListData> groupList) {
		this.childs = childList;
		this.groups = groupList;

		this.context = context;

	}
	public int getGroupCount() {
		return groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).size();
	}


	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions, and hasStableIds returns false, so the list does not rely on them
	 * to track rows across data changes.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
    		View convertView, ViewGroup parent) {
    			// The header text is the group's date string, shown as the bean holds it.
    			View view = View.inflate(parent.getContext(), R.layout.detailedfragment_itme1, null);
    			
    			TextView yuefen=(TextView) view.findViewById(R.id.textView_yuefen);
    			yuefen.setText(groups.get(groupPosition).getDate());
    			return view;
    	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = View.inflate(parent.getContext(), R.layout.detailedfragment_itme2, null);
		TextView textView_time=(TextView) view.findViewById(R.id.textView_time);
		TextView money=(TextView) view.findViewById(R.id.money);
		TextView createTimestamp=(TextView) view.findViewById(R.id.createTimestamp);
		TextView settlementStatus=(TextView) view.findViewById(R.id.settlementStatus);
		RelativeLayout relativeLayout_childView=(RelativeLayout) view.findViewById(R.id.relativeLayout_childView);
		// Both values are read into final locals at bind time so the click handler sends this
		// row's data; each must be non-null or toString throws.
		final String txNumber=childs.get(groupPosition).get(childPosition).getTxNumber().toString();
		final String moners=childs.get(groupPosition).get(childPosition).getMoney().toString();
		relativeLayout_childView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent=new Intent();
				// These extra keys must match the names the target activity reads.
				intent.putExtra("txNumber", txNumber);
				Log.e("...........................", txNumber);
				intent.putExtra("moner", moners);
				intent.setClass(context, DetailsNotransactionActivity.class);
				context.startActivity(intent);
			}
		});
		textView_time.setText(childs.get(groupPosition).get(childPosition).getDesc().toString());
		money.setText(childs.get(groupPosition).get(childPosition).getMoney().toString());
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		Date date=new Date();
		// The timestamp string is parsed as epoch milliseconds and formatted in the device's
		// default time zone; for example 86400000 is exactly one day after the epoch. A
		// non-numeric value throws NumberFormatException.
		date.setTime(Long.valueOf(childs.get(groupPosition).get(childPosition).getCreateTimestamp().toString()));
		String time=dateFormat.format(date);
		createTimestamp.setText(time);
		// Each completion status maps to a fixed label, and create, wait and ongoing share one
		// label. A status outside the eight listed leaves the text as the layout defines it, since
		// the row is freshly inflated.
		if("create".equals(childs.get(groupPosition).get(childPosition).getCompletionStatus().toString())){
			settlementStatus.setText("进行中");
		}else if("toAccount".equals(childs.get(groupPosition).get(childPosition).getCompletionStatus().toString())){
			settlementStatus.setText("已付款");
		}else if("complete".equals(childs.get(groupPosition).get(childPosition).getCompletionStatus().toString())){
			settlementStatus.setText("交易完成");
		}else if("close".equals(childs.get(groupPosition).get(childPosition).getCompletionStatus().toString())){
			settlementStatus.setText("关闭");
		}else if("refused".equals(childs.get(groupPosition).get(childPosition).getCompletionStatus().toString())){
			settlementStatus.setText("被拒绝");
		}else if("wait".equals(childs.get(groupPosition).get(childPosition).getCompletionStatus().toString())){
			settlementStatus.setText("进行中");
		}else if("ime".equals(childs.get(groupPosition).get(childPosition).getCompletionStatus().toString())){
			settlementStatus.setText("无状态");
		}else if("ongoing".equals(childs.get(groupPosition).get(childPosition).getCompletionStatus().toString())){
			settlementStatus.setText("进行中");
		}
		return view;
	}


	/**
	 * Returning true lets child rows take selection and clicks.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}



}
