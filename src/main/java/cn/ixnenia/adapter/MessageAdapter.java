/*
 * Turns a list of complaint replies into chat-style rows. Each row holds two layouts: user_layout2
 * shows replies whose user id matches the stored user id, and user_layout1 shows everyone else's.
 * A reply's time is shown only for the first row, or when it comes more than five minutes after
 * the reply before it. The preferences helper and bitmap loader are fetched on the first inflate
 * and reused for every later row.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.ComplaintDetails;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.ui.widget.RoundAngleImageView;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ComplaintDetails.Data.ReplyList> data;
	/**
	 * Overwritten on every getView call, so it only holds the item bound most recently.
	 */
	private ComplaintDetails.Data.ReplyList bean;// 实体类
	private BitmapUtils bitmapUtils;
	/**
	 * Stays null until getView inflates its first row, because it is assigned only in that branch.
	 */
	public SharedPreferencesUtil sharedPreferencesUtil;
	/**
	 * Held through the getter and setter only; getView does not read it.
	 */
	private long currentTime = 0;

	public MessageAdapter(Context context, final ArrayList<ComplaintDetails.Data.ReplyList> replyList) {
		this.context = context;
		this.data = replyList;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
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
					R.layout.fragment_message_item_layout, null);
			holder = new ViewHolder();
			holder.userlayout1 = (LinearLayout) convertView
					.findViewById(R.id.user_layout1);
			holder.userlayout2 = (LinearLayout) convertView
					.findViewById(R.id.user_layout2);
			holder.mTime1 = (TextView) convertView
					.findViewById(R.id.Publish_time1);
			holder.mTime2 = (TextView) convertView
					.findViewById(R.id.Publish_time2);
			holder.mPhoto1 = (RoundAngleImageView) convertView
					.findViewById(R.id.user_iv_photo1);
			holder.mPhoto2 = (RoundAngleImageView) convertView
					.findViewById(R.id.user_iv_photo2);
			holder.mContent1 = (TextView) convertView
					.findViewById(R.id.content1);
			holder.mContent2 = (TextView) convertView
					.findViewById(R.id.content2);
			// These helpers are fetched only when a row is inflated. Recycled rows rely on an
			// earlier inflate having set both fields.
			sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
			bitmapUtils = GetBitmapUtils.getBitmapUtils(context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = data.get(position);
		// Both ids are turned into strings with + "", so the test compares their text rather than
		// object identity.
		String UserId = bean.getUserId() + "";
		if (UserId.equals(sharedPreferencesUtil.getuserId() + "")) {
			holder.userlayout2.setVisibility(View.VISIBLE);
			holder.userlayout1.setVisibility(View.GONE);
			holder.mContent2.setText(bean.getContent());
			// A recycled row may have hidden this time view, so it is made visible again before
			// the spacing check decides.
			holder.mTime2.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.mTime2.setText(bean.getReplyTime());
			} else {
				String previousTime = data.get(position - 1).getReplyTime();
				String replyTime = bean.getReplyTime();
				// The limit is 1000*60*5 = 300000 ms and the test is strict. Replies 299000 ms
				// apart hide the time; replies 301000 ms apart show it.
				if (DateFormatUtil.getLongDate(replyTime) - DateFormatUtil.getLongDate(previousTime) > 1000 * 60 * 5) {
					holder.mTime2.setText(bean.getReplyTime());
				} else {
					holder.mTime2.setVisibility(View.GONE);
				}
			}
			bitmapUtils.display(holder.mPhoto2, bean.getIconUrl());
		} else {
			// This branch mirrors the one above, for replies from other users, using the
			// user_layout1 views.
			holder.userlayout2.setVisibility(View.GONE);
			holder.userlayout1.setVisibility(View.VISIBLE);
			holder.mContent1.setText(bean.getContent());
			holder.mTime1.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.mTime1.setText(bean.getReplyTime());
				;
			} else {
				String previousTime = data.get(position - 1).getReplyTime();
				String replyTime = bean.getReplyTime();
				if (DateFormatUtil.getLongDate(replyTime) - DateFormatUtil.getLongDate(previousTime) > 1000 * 60 * 5) {
					holder.mTime1.setText(bean.getReplyTime());
				} else {
					holder.mTime1.setVisibility(View.GONE);
				}
			}
			
			bitmapUtils.display(holder.mPhoto1, bean.getIconUrl());
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView mTime1;
		public TextView mTime2;
		public RoundAngleImageView mPhoto1;
		public RoundAngleImageView mPhoto2;
		public TextView mContent1;
		public TextView mContent2;
		public LinearLayout userlayout1;
		public LinearLayout userlayout2;

	}
}
