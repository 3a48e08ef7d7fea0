/*
 * Lists the charge items of a payment bill, each row showing the item name and its amount prefixed
 * with a yuan sign. Storage and item lookup come from the shared base adapter through setList and
 * getData; this class only builds rows. updataAdapter swaps in a new list and redraws at once.
 */
package cn.ixnenia.adapter.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.BillPayItemListBean;

import java.util.List;

/**
 * 缴费单详情里的收费项列表：名称和金额
 */
public class PayRecordDetailAdapter extends BaseAdapter<BillPayItemListBean> {

	private LayoutInflater inflater;

	public PayRecordDetailAdapter(Context context, List<BillPayItemListBean> list) {
		// The list is stored before the inflater is created; view needs both.
		setList(list);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list and redraws straight away, so callers need no separate notify.
	 */
	public void updataAdapter(List<BillPayItemListBean> list) {
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Uses the platform two-line layout: text1 holds the name and text2 the amount.
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(android.R.id.text1);
			viewHolder.tvMoney = (TextView) convertView.findViewById(android.R.id.text2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BillPayItemListBean bean = getData(position);
		viewHolder.tvName.setText(bean.getName());
		// The amount is joined as text after the sign, for example 12.50 shows as ￥12.50.
		viewHolder.tvMoney.setText("￥" + bean.getTotalAmount());
		return convertView;
	}

	public class ViewHolder {
		TextView tvName, tvMoney;
	}
}
