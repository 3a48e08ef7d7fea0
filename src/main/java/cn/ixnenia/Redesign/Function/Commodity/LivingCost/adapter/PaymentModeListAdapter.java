package cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PayChannelBean;

import java.util.ArrayList;

/**
 * 支付方式列表，每行由 PaymentModeAdapterHolder 绑定
 */
public class PaymentModeListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PayChannelBean> list;

	public PaymentModeListAdapter(Context context, ArrayList<PayChannelBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		PaymentModeAdapterHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_paymentmode, null);
			holder = new PaymentModeAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PaymentModeAdapterHolder) convertView.getTag();
		}
		holder.setPaymentModeAdapterHolder(list.get(position));
		return convertView;
	}
}
