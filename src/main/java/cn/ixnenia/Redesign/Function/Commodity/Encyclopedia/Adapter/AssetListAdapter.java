/*
 * Binds scan-record beans to rows of item_assetlist, showing the name and, when present, the scan
 * time, and hands a tapped row's bean to the adapter's listener.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryAssetListBean;

public class AssetListAdapter extends BaseAdapter<QueryAssetListBean> {

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Rows are recycled: a view is inflated only when none is offered, and its two text views
		// ride along in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_assetlist, null);

			holder = new Holder();
			holder.titleTxt = (TextView)convertView.findViewById(R.id.item_assetlist_name);
			holder.time = (TextView)convertView.findViewById(R.id.item_assetlist_time);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final QueryAssetListBean queryUserHouseBean = getData(position);

		holder.titleTxt.setText(queryUserHouseBean.getName());
		// Hiding the time on an empty value matters because a recycled row would otherwise still
		// show the time of the bean it held before.
		if (!TextUtils.isEmpty(queryUserHouseBean.getScanTime())){
			holder.time.setText(queryUserHouseBean.getScanTime());
			holder.time.setVisibility(View.VISIBLE);
		}else{
			holder.time.setVisibility(View.GONE);
		}

		// A new listener is set on every bind so that a recycled row reports its current bean, not
		// the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onAdapterItemListener(queryUserHouseBean);
				}
			}
		});
		return convertView;
	}

	class Holder{
		TextView titleTxt;
		TextView time;
	}
}
