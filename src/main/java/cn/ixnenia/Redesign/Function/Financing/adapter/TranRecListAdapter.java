/*
 * List adapter that binds one transaction record per row through TranRecAdapterHolder, using the
 * same row layout as the history profit list.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TranRecBean;

import java.util.ArrayList;

/**
 * 转入/转出交易记录列表adapter
 */
public class TranRecListAdapter extends BaseAdapter<TranRecBean> {

	public TranRecListAdapter(Context context, ArrayList<TranRecBean> list) {
		setContext(context);
		setList(list);
	}

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		TranRecAdapterHolder holder;
		// Recycled rows carry their holder in the tag, so inflation and view lookup happen only
		// for new rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_jyq_profit, null);
			holder = new TranRecAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TranRecAdapterHolder) convertView.getTag();
		}
		// Passes the context along with the record so the holder can use it while binding.
		holder.setProfitAdapterHolder(getContext(), getData(position));
		return convertView;
	}
}
