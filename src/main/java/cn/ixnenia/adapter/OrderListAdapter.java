/*
 * Binds shop orders through the project's generic BaseAdapter, which supplies getContext, getData
 * and getListener. Each row gets a tag image chosen by order type, a creation time cut to minutes,
 * a sized icon URL, and a status label with its colour. Tapping a row passes its model to whatever
 * listener is registered at that moment.
 */
package cn.ixnenia.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.MyShopOrderModel;
import cn.ixnenia.lib.ui.widget.SmartImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderListAdapter extends BaseAdapter<MyShopOrderModel> {

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_order_left, null);
			holder = new ViewHolder();
			 holder.imageView_orderPic = (SmartImageView) convertView.findViewById(R.id.imageView_orderPic);
			holder.textView_shopName = (TextView) convertView.findViewById(R.id.textView_shopName);
			holder.textView_orderTime = (TextView) convertView.findViewById(R.id.textView_orderTime);
			holder.textView_payMoney = (TextView) convertView.findViewById(R.id.textView_payMoney);
			holder.textView_icon = (TextView) convertView.findViewById(R.id.textView_icon);
			holder.textView_orderType = (TextView) convertView.findViewById(R.id.textView_orderType);
			holder.image_quickly_tag = (ImageView) convertView
					.findViewById(R.id.imageView_Pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's model.
		final MyShopOrderModel model = getData(position);
		String type = model.orderProcessState;
		double money = model.payMoney;
		String time = model.createTime;
		String name = model.desc;
		String iconUrl = model.iconUrl;
		String orderType = model.orderType;
		// Only the two known order types show a tag. Any other type, or none, hides it.
		if(orderType!=null&&!orderType.equals("")){
			if(orderType.equals("FastDeliveryOrder")){
				holder.image_quickly_tag.setVisibility(View.VISIBLE);
				holder.image_quickly_tag.setBackgroundResource(R.drawable.quickly_tag);
			}else if(orderType.equals("GrouponOrder")){
				holder.image_quickly_tag.setVisibility(View.VISIBLE);
				holder.image_quickly_tag.setBackgroundResource(R.drawable.tuan);
			}else{
				holder.image_quickly_tag.setVisibility(View.GONE);
			}
		}else{
			holder.image_quickly_tag.setVisibility(View.GONE);
		}
		
		// Only non-empty times are reformatted. A null time reaches setText unchanged.
		if (time != null && !time.equals("")) {
			time = formatTime(time);
		}

		 // The size suffix is appended to the raw URL. A null iconUrl becomes the text
		 // "null@120w_120h".
		 holder.imageView_orderPic.setImageUrl(iconUrl +
		 "@120w_120h",R.drawable.icon_default_small);
		holder.textView_shopName.setText(name);
		holder.textView_orderTime.setText(time);
		// Uses Java's double-to-text form, so 12 shows as "12.0" and 12.5 as "12.5".
		holder.textView_payMoney.setText(money + "");
		if (type != null && !type.equals("")) {
			// Only "Created" gets orange (#ff662c), and every other known state gets grey. Unknown
			// or empty states clear the text but keep whatever colour the recycled row had.
			if (type.equals("Created")) {
				holder.textView_orderType.setText("待付款");
				holder.textView_orderType.setTextColor(Color
						.parseColor("#ff662c"));
			} else if (type.equals("ToAccount")) {
				holder.textView_orderType.setText("待确认");
				holder.textView_orderType.setTextColor(Color
						.parseColor("#9d9d9d"));
			} else if (type.equals("Delivering")) {
				holder.textView_orderType.setText("配送中");
				holder.textView_orderType.setTextColor(Color
						.parseColor("#9d9d9d"));
			} else if (type.equals("Confirmed")) {
				holder.textView_orderType.setText("已确认");
				holder.textView_orderType.setTextColor(Color
						.parseColor("#9d9d9d"));
			} else if (type.equals("Completed")) {
				holder.textView_orderType.setText("已完成");
				holder.textView_orderType.setTextColor(Color
						.parseColor("#9d9d9d"));
			} else if (type.equals("Canceled")) {
				holder.textView_orderType.setText("已取消");
				holder.textView_orderType.setTextColor(Color
						.parseColor("#9d9d9d"));
			} else if (type.equals("Ongoing")) {
				holder.textView_orderType.setText("进行中");
				holder.textView_orderType.setTextColor(Color
						.parseColor("#9d9d9d"));
			} else if (type.equals("Close")) {
				holder.textView_orderType.setText("已关闭");
				holder.textView_orderType.setTextColor(Color
						.parseColor("#9d9d9d"));
			} else {
				holder.textView_orderType.setText("");
			}
		} else {
			holder.textView_orderType.setText("");
		}

		// A new listener is set on every bind and replaces the one on a recycled row. getListener
		// is read at click time, so a listener registered after binding is still used.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (getListener() != null) {
					getListener().onAdapterItemListener(model);
				}
			}
		});
		return convertView;
	}

	/**
	 * 格式化时间
	 */
	private String formatTime(String time) {
		// Parses "yyyy-MM-dd HH:mm:ss" and formats again without seconds, so "… 14:30:45" becomes
		// "… 14:30". If parsing fails, the input string is returned as it was.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");// 接收格式
		Date date = null;
		try {
			date = (Date) formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 返回格式
		return formatter2.format(date);

	}

	class ViewHolder {
		public SmartImageView imageView_orderPic;
		public TextView textView_shopName;
		public TextView textView_orderTime;
		public TextView textView_payMoney;
		public TextView textView_icon;
		public TextView textView_orderType;
		public ImageView image_quickly_tag;
	}
}
