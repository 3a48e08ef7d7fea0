/*
 * List adapter for profit rows. Each row gets its bean, its position, the flag choosing annualised
 * or daily rate, and the maximum for its progress bar.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Financing.model.bean.ProfitQueryRespBean;

import java.util.ArrayList;

/**
 * 近7日年化收益率/万份收益列表adapter
 */
public class ReturnRateListAdapter extends BaseAdapter<ProfitQueryRespBean> {

	/** 0:近7日年化收益率;1:日收益率 */
	private int flag;
	/** 进度条最大值 */
	private int maxValue;

	public ReturnRateListAdapter(Context context, ArrayList<ProfitQueryRespBean> list, int flag, int maxValue) {
		setContext(context);
		setList(list);
		this.flag = flag;
		this.maxValue = maxValue;
	}

	/**
	 * Only rows bound after this call see the new maximum; nothing here asks the list to redraw.
	 */
	public void setMax(int maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		ReturnRateAdapterHolder holder;
		if (convertView == null) {
			// Inflated once per new row; the holder is stored in the tag and reused when the row
			// is recycled.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_jyq_returnrate, null);
			holder = new ReturnRateAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ReturnRateAdapterHolder) convertView.getTag();
		}
		holder.setReturnRateAdapterHolder(getContext(), getData(position), position, flag, maxValue);
		return convertView;
	}
}
