/*
 * List adapter that binds one historical profit entry per row, reusing rows through a
 * HistProfitAdapterHolder kept in each row's tag.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Financing.model.bean.HistoryProfitBean;

import java.util.ArrayList;

/**
 * 历史收益列表adapter
 */
public class UserHistProfitListAdapter extends BaseAdapter<HistoryProfitBean> {

	public UserHistProfitListAdapter(Context context, ArrayList<HistoryProfitBean> list) {
		setContext(context);
		setList(list);
	}

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		HistProfitAdapterHolder holder;
		// Only a null convertView inflates a row and builds a holder; otherwise the tag is cast
		// back, which expects every recycled row to come from this adapter.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_jyq_profit, null);
			holder = new HistProfitAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistProfitAdapterHolder) convertView.getTag();
		}
		holder.setHistProfitAdapterHolder(getContext(), getData(position));
		return convertView;
	}
}
