/*
 * Feeds a list view with payment records, one inflated row per record, showing the description,
 * the formatted creation time, the amount after a currency sign and a colored status label. The
 * adapter keeps a reference to the caller's list and replaces it through updataAdapter, which also
 * makes the view redraw. A null list gives zero rows.
 */
package cn.ixnenia.adapter.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.property.PayRecordBean;
import cn.ixnenia.lib.utils.DateFormatUtil;

import java.util.List;

public class PayRecordAdapter extends BaseAdapter {

	private List<PayRecordBean> list;
	private Context context;
	private LayoutInflater inflater;
	
	public PayRecordAdapter(Context context, List<PayRecordBean> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Swaps the list reference and makes the attached view ask again for the count and every row.
	 */
	public void updataAdapter(List<PayRecordBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the view never calls getItem or getView against it.
		return null == list ? 0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position is within getCount, so the list here is non-null and the index is in range.
		PayRecordBean bean = list.get(position);
		ViewHolder viewHolder;
		// a new item view is inflated for every row
		if(true){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pay_record_item_layout, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_pay_status);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvMoney.setText("￥"+bean.getTotalAmount());
		// getStatus must be non-null because equals is called on it. Only the four codes below set
		// a label; any other code leaves the text the layout inflated with.
		String status = bean.getStatus();
			if(status.equals("COMPLETE")){
					viewHolder.tvStatus.setText("缴费成功");
			}else if(status.equals("CANCEL")){
					viewHolder.tvStatus.setText("已取消");
			}else if(status.equals("CREATE")){
					viewHolder.tvStatus.setText("待支付");
			}else if(status.equals("ON_PAYMENT")){
					viewHolder.tvStatus.setText("缴费中");
			}
			viewHolder.tvTitle.setText(bean.getDescription());
			viewHolder.tvTime.setText(DateFormatUtil.getStringDate1(bean.getCreatedTime()));
			// COMPLETE and CANCEL records are drawn gray. CREATE, ON_PAYMENT and any unknown code
			// are drawn orange.
			if(bean.getStatus().equals("COMPLETE")||bean.getStatus().equals("CANCEL")){
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray_assist_word));
			}else{
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange_assist_word));
			}
		return convertView;
	}
	
	/**
	 * Holds the row's four text views and is stored on the row with setTag.
	 */
	public class ViewHolder{
		TextView tvTitle,tvTime,tvMoney,tvStatus;
	}
	

}
