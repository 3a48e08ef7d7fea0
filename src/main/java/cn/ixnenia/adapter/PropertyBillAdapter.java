/*
 * Shows property bills, one row per Bill. Each row has a charge-cycle label, the project name, the
 * amount in 元 and a coloured payment status. updateAdapter replaces the backing list and triggers
 * a redraw. The inflater is created once in the constructor and reused for every new row.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Bill;

import java.util.List;

public class PropertyBillAdapter extends BaseAdapter {
	private List<Bill> mList;
	private Context mContext;
	private LayoutInflater mInflater = null;

	public PropertyBillAdapter(Context context, List<Bill> list) {
		this.mContext = context;
		this.mList = list;

		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Swaps in the new list and notifies, so the ListView queries getCount and getView again.
	 */
	public void updateAdapter(List<Bill> newList) {
		mList = newList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched before the holder is set up. An out-of-range position throws here, before any
		// inflating happens.
		Bill bean = (Bill) mList.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.bill_item_layout, null);
			holder.tvChargeCycle = (TextView) convertView
					.findViewById(R.id.tv_charge_cycle);
			holder.tvChargeProgect = (TextView) convertView
					.findViewById(R.id.tv_charge_progect);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tvPayStatus = (TextView) convertView
					.findViewById(R.id.tv_pay_status);
			holder.tvArrow = (TextView) convertView
					.findViewById(R.id.iv_pay_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The arrow glyph depends on the application font, so the font is set again on every bind.
		holder.tvArrow.setTypeface(LehomeApplication.font);
		holder.tvArrow.setText(String.valueOf('\ue601'));
		
		String chargeUpCycle = bean.getChargeUpCycle();
		// Only these four cycle codes set a label. Any other value leaves the recycled row's old
		// text, and a null value throws NullPointerException.
		if (chargeUpCycle.equals("ByImmediate")) {
			holder.tvChargeCycle.setText("计时收费");
		} else if (chargeUpCycle.equals("ByMonth")) {
			holder.tvChargeCycle.setText("按月记账");
		} else if (chargeUpCycle.equals("BySeason")) {
			holder.tvChargeCycle.setText("按季记账");
		} else if (chargeUpCycle.equals("ByYear")) {
			holder.tvChargeCycle.setText("按年记账");
		}

		holder.tvChargeProgect.setText(bean.getChargeProjectName());
		// The amount's text is followed by 元 with no formatting.
		holder.tvMoney.setText(bean.getShouldCharge() + "元");

		// Only "ChargeUp" shows pending in orange (0xffff8000, full alpha). Every other status,
		// including unknown ones, shows paid in green (0xff67d896).
		if (bean.getPaymentStatus().equals("ChargeUp")) {
			holder.tvPayStatus.setTextColor(0xffff8000);
			holder.tvPayStatus.setText("待缴费");
		} else {
			holder.tvPayStatus.setTextColor(0xff67d896);
			holder.tvPayStatus.setText("已缴费");
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView tvChargeCycle;
		public TextView tvChargeProgect;
		public TextView tvMoney;
		public TextView tvPayStatus;
		public TextView tvArrow;
	}
}
