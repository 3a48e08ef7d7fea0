package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.HistoryProfitBean;

import java.util.ArrayList;

/**
 * 历史收益列表adapter
 */
public class UserHistProfitListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HistoryProfitBean> list;

	public UserHistProfitListAdapter(Context context, ArrayList<HistoryProfitBean> list) {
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
		HistProfitAdapterHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jyq_profit, null);
			holder = new HistProfitAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistProfitAdapterHolder) convertView.getTag();
		}
		holder.setHistProfitAdapterHolder(context, list.get(position));
		return convertView;
	}
}
