/*
 * Renders OptionsBean items as item_banklist rows, the same layout SelectUintAdapter uses, showing
 * each option's label as the only visible text. The first time a row is built, its views are
 * cached in a Holder stored as the row's tag. Recycled rows read the Holder back from that tag.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.OptionsBean;

public class SpinnerAdapter extends BaseAdapter<OptionsBean> {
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
		
		// The icon is hidden on every bind, so it stays hidden whether the row is fresh or reused.
		holder.icon.setVisibility(View.GONE);
		
		OptionsBean bean = getData(position);
		String paymentName = bean.getOptionLabel();
		
		holder.paymentName.setText(paymentName);
		
		return convertView;
	}

	class Holder {
		ImageView icon;
		ImageView selectFlag;
		TextView paymentName;
	}
}
