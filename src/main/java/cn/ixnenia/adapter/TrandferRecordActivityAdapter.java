/*
 * Binds Notice items to trandferrecordactivity_itme rows, reusing recycled rows through a
 * ViewHolder stored in the view's tag. Only the name and the id come from each Notice; the time
 * text, the state text and its red colour are the same on every row.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.Notice;

import java.util.ArrayList;

public class TrandferRecordActivityAdapter extends BaseAdapter {
	private ArrayList<Notice> data;
	private Context context;
	/**
	 * Holds whichever item was bound last; getView overwrites it on each call, so it is not tied
	 * to any one row.
	 */
	private Notice bean;
	
	public TrandferRecordActivityAdapter(Context context,
			ArrayList<Notice> data) {
		super();
		this.context = context;
		this.data = data;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and look up the four TextViews only when the list has no recycled row to hand
		// over; otherwise the cached holder is read back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.trandferrecordactivity_itme, null);  
			holder = new ViewHolder();
			holder.mName = (TextView) convertView.findViewById(R.id.textView_name);
			holder.mMoney = (TextView) convertView.findViewById(R.id.textview_money);
			holder.mTime = (TextView) convertView.findViewById(R.id.textview_time);
			holder.mState = (TextView) convertView.findViewById(R.id.textview_state);		
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		bean = data.get(position);
		
		holder.mName.setText(bean.getItem_textview());
		// Concatenating with an empty string makes a CharSequence, so the id is shown as text
		// instead of going to the setText(int) overload, which would treat it as a string resource
		// id.
		holder.mMoney.setText(""+bean.getId());
		holder.mTime.setText("2015-01-22");
		holder.mState.setTextColor(context.getResources().getColor(R.color.red));
		holder.mState.setText("进行中");
		return convertView;
	}
	
	/**
	 * Caches the four child views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		public TextView mName,mMoney,mTime,mState;
	}

}
