/*
 * Binds each BillSearchHisesBean in the list to a row inflated from item_livingpayment_listview,
 * showing its consNo and userName behind fixed Chinese labels. Rows are recycled: the first time a
 * row is built, its two TextViews are looked up once and cached in a Holder set as the row's tag.
 * Later calls read that tag instead of searching the layout again.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.BillSearchHisesBean;

public class LivingCostListAdapter extends BaseAdapter<BillSearchHisesBean> {

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_livingpayment_listview, null);
			holder = new Holder();
			holder.address = (TextView) convertView
					.findViewById(R.id.livingPayment_address);
			holder.info = (TextView) convertView
					.findViewById(R.id.livingPayment_info);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		BillSearchHisesBean model = getData(position);
		
		// String concatenation turns a null consNo or userName into the text "null" rather than
		// throwing.
		holder.address.setText("用户号: " + model.getConsNo());
		holder.info.setText("用户名: " + model.getUserName());
		
		return convertView;
	}

	class Holder {
		TextView address;
		TextView info;
	}
}
