/*
 * List adapter that builds one bank row per BankBean and reuses recycled rows through a view
 * holder.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Financing.model.bean.BankBean;

import java.util.ArrayList;

/**
 * 添加银行卡时选择银行的列表adapter
 */
public class BankNameListAdapter extends BaseAdapter<BankBean> {

	public BankNameListAdapter(Context context, ArrayList<BankBean> list) {
		setContext(context);
		setList(list);
	}

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		BankNameListAdapterHolder holder;
		// New rows are inflated once and keep their holder in the tag; recycled rows take the
		// holder back, so only binding runs while scrolling.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_banklist, null);
			holder = new BankNameListAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BankNameListAdapterHolder) convertView.getTag();
		}
		// Binds on every call, because a recycled row may still show another bank.
		holder.setBankNameListAdapterHolder(getData(position));
		return convertView;
	}
}
