/*
 * Lists the replies in a complaint's conversation, showing each one as a chat-style row. Each row
 * layout holds two alternative blocks. getView compares a reply's user id with the id stored by
 * SharedPreferencesUtil, showing the second block for the current user's own replies and the first
 * for everyone else. Content, reply time and avatar are bound into whichever block is visible.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.ComplaintDetails;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class ComplaintDetailsActivityAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ComplaintDetails.Data.ReplyList> data;
	private ComplaintDetails.Data.ReplyList bean;
	private BitmapUtils bitmapUtils;
	public SharedPreferencesUtil sharedPreferencesUtil;

	public ComplaintDetailsActivityAdapter(Context context,
			ArrayList<ComplaintDetails.Data.ReplyList> replyList) {
		this.context = context;
		this.data = replyList;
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
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.complaint_detailsactivity_itme, null);
			holder = new ViewHolder();
			holder.userlayout1 = ((LinearLayout) convertView
					.findViewById(R.id.user_layout1));
			holder.userlayout2 = ((LinearLayout) convertView
					.findViewById(R.id.user_layout2));
			holder.mTime1 = (TextView) convertView
					.findViewById(R.id.Publish_time1);
			holder.mTime2 = (TextView) convertView
					.findViewById(R.id.Publish_time2);
			holder.mPhoto1 = (ImageView) convertView
					.findViewById(R.id.user_iv_photo1);
			holder.mPhoto2 = (ImageView) convertView
					.findViewById(R.id.user_iv_photo2);
			holder.mContent1 = (TextView) convertView
					.findViewById(R.id.content1);
			holder.mContent2 = (TextView) convertView
					.findViewById(R.id.content2);
			// Both helpers are fetched only when a row is first inflated. A recycled row can only
			// exist after an inflation, so they are set before the comparison and image loading
			// below use them.
			sharedPreferencesUtil=SharedPreferencesUtil.getInstance(context);
			bitmapUtils= GetBitmapUtils.getBitmapUtils(context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = data.get(position);
		String UserId = bean.getUserId() + "";
		// Both ids are turned into strings before comparing, so they match when their text forms
		// are equal: a reply id of 42 and a stored id of 42 both give "42".
		if (UserId.equals(sharedPreferencesUtil.getuserId() + "")) {
			// Visibility of both blocks is set every time so a recycled row never shows both
			// blocks or the wrong one.
			holder.userlayout2.setVisibility(View.VISIBLE);
			holder.userlayout1.setVisibility(View.GONE);
			holder.mContent2.setText(bean.getContent());
			holder.mTime2.setText(bean.getReplyTime());
			bitmapUtils.display(holder.mPhoto2, bean.getIconUrl());
		} else {
			holder.userlayout2.setVisibility(View.GONE);
			holder.userlayout1.setVisibility(View.VISIBLE);
			holder.mContent1.setText(bean.getContent());
			holder.mTime1.setText(bean.getReplyTime());
			bitmapUtils.display(holder.mPhoto1, bean.getIconUrl());
		}
		return convertView;
	}

	public class ViewHolder {
		public LinearLayout userlayout1;
		public LinearLayout userlayout2;
		public TextView mTime1;
		public TextView mTime2;
		public TextView mContent1;
		public TextView mContent2;

		public ImageView mPhoto1;
		public ImageView mPhoto2;
	}
}
