package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TranRecBean;

import java.util.ArrayList;

/**
 * 转入/转出交易记录列表adapter
 */
public class TranRecListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TranRecBean> list;

	public TranRecListAdapter(Context context, ArrayList<TranRecBean> list) {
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
		TranRecAdapterHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jyq_profit, null);
			holder = new TranRecAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TranRecAdapterHolder) convertView.getTag();
		}
		holder.setProfitAdapterHolder(context, list.get(position));
		return convertView;
	}
}
