/*
 * Binds payee records into rows showing the account holder's real name, phone number and an icon
 * glyph. The icon comes from the application's shared font. Inflated rows cache their views in a
 * ViewHolder tag.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.PayeeBean;

import java.util.ArrayList;

public class PayeeActivityAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PayeeBean.Data> data;
	/**
	 * Overwritten on every getView call with the payee being bound.
	 */
	private PayeeBean.Data bean;// 实体类

	public PayeeActivityAdapter(Context context,
			final ArrayList<PayeeBean.Data> data) {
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
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.payeeactivity_itme, null);
			holder = new ViewHolder();

			holder.mPayeeName = (TextView) convertView
					.findViewById(R.id.payeename);
			holder.mMobile_phone = (TextView)convertView.findViewById(R.id.Mobile_phone);
			holder.mImage = (TextView)convertView.findViewById(R.id.payee_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = data.get(position);
		// The glyph character set below depends on this typeface. Setting the font on every bind
		// keeps recycled rows the same.
		holder.mImage.setTypeface(LehomeApplication.font);
		holder.mImage.setText(String.valueOf('\ue042'));
		// toString is called on both returned values, so a null name or phone throws
		// NullPointerException.
		holder.mPayeeName.setText(bean.getInAccountRealName().toString());
		holder.mMobile_phone.setText(bean.getInAccountPhone().toString());
		return convertView;
	}

	public class ViewHolder {
		public TextView mPayeeName;
		public TextView mImage;
		public TextView mMobile_phone;
	}
}
