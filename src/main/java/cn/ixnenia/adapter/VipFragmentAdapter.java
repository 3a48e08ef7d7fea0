/*
 * ListView adapter for member cards, one row per card with the card name and shop name; a null or
 * empty name shows VIP. The list given to the constructor is kept as is, and a null list counts as
 * zero rows.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.CardPackageVip;

import java.util.ArrayList;

/**
 * 卡包会员卡列表：每行显示会员卡名（为空时显示VIP）及所属店铺
 */
public class VipFragmentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CardPackageVip.Data> data;

	public VipFragmentAdapter(Context context, ArrayList<CardPackageVip.Data> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never called for it.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and reused through the holder kept in the view tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_vip_card, null);
			holder = new ViewHolder();
			holder.vipName = (TextView) convertView.findViewById(R.id.textView_vipName);
			holder.shopsName = (TextView) convertView.findViewById(R.id.textView_vipShopsName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CardPackageVip.Data bean = data.get(position);
		// Null and empty names both fall back to VIP, so no row shows a blank card name.
		holder.vipName.setText(bean.getName() == null || bean.getName().equals("") ? "VIP" : bean.getName());
		holder.shopsName.setText(bean.getShopsName());
		return convertView;
	}

	class ViewHolder {
		TextView vipName;
		TextView shopsName;
	}
}
