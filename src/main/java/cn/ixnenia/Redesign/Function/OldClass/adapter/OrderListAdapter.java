/*
 * Binds shop order rows for a list built on the project's generic BaseAdapter, which supplies
 * getContext, getData and getListener. Each row shows the order image, description, creation time
 * without seconds, paid amount, a colored state label and an optional tag for fast-delivery or
 * group-buy orders. Tapping a row passes its order model to the adapter's listener.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter;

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

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter<MyShopOrderModel> {

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		// A new row stores its views in a holder tag, and a recycled row reuses that holder.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.item_order_left, null);
			
			holder = new ViewHolder();
			holder.imageView_orderPic = (SmartImageView) convertView
					.findViewById(R.id.imageView_orderPic);
			holder.textView_shopName = (TextView) convertView
					.findViewById(R.id.textView_shopName);
			holder.textView_orderTime = (TextView) convertView
					.findViewById(R.id.textView_orderTime);
			holder.textView_payMoney = (TextView) convertView
					.findViewById(R.id.textView_payMoney);
			holder.textView_icon = (TextView) convertView
					.findViewById(R.id.textView_icon);
			holder.textView_orderType = (TextView) convertView
					.findViewById(R.id.textView_orderType);
			holder.image_quickly_tag = (ImageView) convertView
					.findViewById(R.id.imageView_Pic);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		final MyShopOrderModel model = getData(position);

		final String orderProcessState = model.orderProcessState;
		double payMoney = model.payMoney;
		String createTime = model.createTime;
		String desc = model.desc;
		String iconUrl = model.iconUrl;
		String orderType = model.orderType;
		
		//判断是否是快递配送 是否是团购订单
		if(orderType != null && !orderType.equals("")){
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
		
		//时间格式变一下
		String orderTime;
		// A null or empty time skips formatting and is shown as is.
		if(createTime != null && !createTime.equals("")){
			orderTime = formatTime(createTime);
		}else{
			orderTime = createTime;
		}
		
		// The "@120w_120h" suffix is appended to the icon URL. icon_default_small is passed as the
		// fallback image.
		holder.imageView_orderPic.setImageUrl(iconUrl + "@" + 120 + "w_" + 120
				+ "h", Integer.valueOf(R.drawable.icon_default_small));
		
		holder.textView_shopName.setText(desc);
		holder.textView_orderTime.setText(orderTime);
		// A double is concatenated, so 12.5 shows as "12.5" and 12 shows as "12.0".
		holder.textView_payMoney.setText(payMoney +"");
		
		// "Created" shows "待付款" in #ff662c. The other seven known states each show their label in
		// #9d9d9d. An unknown, null or empty state clears the label text.
		if (orderProcessState != null && !orderProcessState.equals("")) {
			if (orderProcessState.equals("Created")) {
				holder.textView_orderType.setText("待付款");
				holder.textView_orderType.setTextColor(Color.parseColor("#ff662c"));
			} else if (orderProcessState.equals("ToAccount")) {			
				holder.textView_orderType.setText("待确认");
				holder.textView_orderType.setTextColor(Color.parseColor("#9d9d9d"));
			} else if (orderProcessState.equals("Delivering")) {
				holder.textView_orderType.setText("配送中");
				holder.textView_orderType.setTextColor(Color.parseColor("#9d9d9d"));
			} else if (orderProcessState.equals("Confirmed")) {
				holder.textView_orderType.setText("已确认");
				holder.textView_orderType.setTextColor(Color.parseColor("#9d9d9d"));
			} else if (orderProcessState.equals("Completed")) {
				holder.textView_orderType.setText("已完成");
				holder.textView_orderType.setTextColor(Color.parseColor("#9d9d9d"));
			} else if (orderProcessState.equals("Canceled")) {
				holder.textView_orderType.setText("已取消");
				holder.textView_orderType.setTextColor(Color.parseColor("#9d9d9d"));
			} else if (orderProcessState.equals("Ongoing")) {
				holder.textView_orderType.setText("进行中");
				holder.textView_orderType.setTextColor(Color.parseColor("#9d9d9d"));
			} else if (orderProcessState.equals("Close")) {
				holder.textView_orderType.setText("已关闭");
				holder.textView_orderType.setTextColor(Color.parseColor("#9d9d9d"));
			} else {
				holder.textView_orderType.setText("");
			}
		} else {
			holder.textView_orderType.setText("");
		}

		// A new listener is attached on every bind and captures this row's model. The listener is
		// looked up at click time, so it can be set after the rows are bound.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onAdapterItemListener(model);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * 订单创建时间格式化之 只要日和时
	 */
	private String formatTime(String time){
		SimpleDateFormat simpleDateFormatOld = new SimpleDateFormat(
	 			"yyyy-MM-dd HH:mm:ss");// 老的时间格式
		Date old = null;
		try {
			old = simpleDateFormatOld.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
		SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat(
	 			"yyyy-MM-dd HH:mm");// 格式化后的时间格式
		
		return simpleDateFormatNew.format(old);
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
