package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.BankBean;

import java.util.ArrayList;

/**
 * 添加银行卡时选择银行的列表adapter
 */
public class BankNameListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BankBean> list;

	public BankNameListAdapter(Context context, ArrayList<BankBean> list) {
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
		BankNameListAdapterHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_banklist, null);
			holder = new BankNameListAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BankNameListAdapterHolder) convertView.getTag();
		}
		holder.setBankNameListAdapterHolder(list.get(position));
		return convertView;
	}
}
