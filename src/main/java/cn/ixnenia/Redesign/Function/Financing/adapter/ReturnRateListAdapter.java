package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.ProfitQueryRespBean;

import java.util.ArrayList;

/**
 * 近7日年化收益率/万份收益列表adapter
 */
public class ReturnRateListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProfitQueryRespBean> list;
	/** 0:近7日年化收益率;1:日收益率 */
	private int flag;
	/** 进度条最大值 */
	private int maxValue;

	public ReturnRateListAdapter(Context context, ArrayList<ProfitQueryRespBean> list, int flag, int maxValue) {
		this.context = context;
		this.list = list;
		this.flag = flag;
		this.maxValue = maxValue;
	}

	public void setMax(int maxValue) {
		this.maxValue = maxValue;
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
		ReturnRateAdapterHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jyq_returnrate, null);
			holder = new ReturnRateAdapterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ReturnRateAdapterHolder) convertView.getTag();
		}
		holder.setReturnRateAdapterHolder(context, list.get(position), position, flag, maxValue);
		return convertView;
	}
}
