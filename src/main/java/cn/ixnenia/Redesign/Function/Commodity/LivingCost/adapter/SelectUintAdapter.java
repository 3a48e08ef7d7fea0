/*
 * Renders PaymentsBean items as rows of item_banklist that show only the payment name. The first
 * time a row is built, its views are cached in a Holder stored as the row's tag. Recycled rows
 * read the Holder back from that tag, so the layout is searched only once per row.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PaymentsBean;

public class SelectUintAdapter extends BaseAdapter<PaymentsBean> {
	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_banklist, null);
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_bank_img);
			holder.selectFlag = (ImageView) convertView.findViewById(R.id.item_select_img);
			holder.paymentName = (TextView) convertView.findViewById(R.id.item_bankname);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// This runs on every bind, not only when the row is inflated, so a recycled row never
		// shows the icon.
		holder.icon.setVisibility(View.GONE);
		
		String paymentName = getData(position).getPaymentName();
		
		holder.paymentName.setText(paymentName);
		
		return convertView;
	}

	class Holder {
		ImageView icon;
		ImageView selectFlag;
		TextView paymentName;
	}
}
