/*
 * Adapts a list of PayChannelBean payment channels to list rows through the project BaseAdapter,
 * which receives the context and list in the constructor. view() supplies each row and hands the
 * item at that position to a holder for binding.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PayChannelBean;

import java.util.ArrayList;

/**
 * 支付方式列表，每行由 PaymentModeAdapterHolder 绑定
 */
public class PaymentModeListAdapter extends BaseAdapter<PayChannelBean> {

	public PaymentModeListAdapter(Context context, ArrayList<PayChannelBean> list) {
		setContext(context);
		setList(list);
	}

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		PaymentModeAdapterHolder holder;
		// Each row is inflated only once. Its holder is stored in the view's tag, so a recycled
		// row reuses that holder and only rebinds the new item.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_paymentmode, null);
			holder = new PaymentModeAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PaymentModeAdapterHolder) convertView.getTag();
		}
		holder.setPaymentModeAdapterHolder(getData(position));
		return convertView;
	}
}
