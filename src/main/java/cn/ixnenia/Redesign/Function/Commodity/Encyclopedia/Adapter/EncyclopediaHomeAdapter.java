/*
 * Binds category beans to rows of item_encyclopedia_home: a name, plus a background image and an
 * icon loaded from URLs through SmartImageView. Views are reused through a holder kept in the tag.
 * A tap passes the row's category bean to the listener set on the adapter, if there is one.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model.QueryCategoriesBean;
import cn.ixnenia.lib.ui.widget.SmartImageView;

public class EncyclopediaHomeAdapter extends BaseAdapter<QueryCategoriesBean> {

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh view is inflated and searched for its three children; reused views take
		// them from the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_encyclopedia_home,
					null);

			holder = new ViewHolder();
			holder.typeName = (TextView) convertView.findViewById(R.id.item_encyclopedia_type);
			holder.bgImg = (SmartImageView) convertView.findViewById(R.id.item_encyclopedia_bg);
			holder.icon = (SmartImageView) convertView.findViewById(R.id.item_encyclopedia_icon);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		final QueryCategoriesBean categoriesBean = getData(position);

		holder.typeName.setText(categoriesBean.getName());
		// Image loads are started only when the bean carries a non-empty URL.
		if(!TextUtils.isEmpty(categoriesBean.getBackgroundImgUrl())){
			holder.bgImg.setImageUrl(categoriesBean.getBackgroundImgUrl());
		}
		if(!TextUtils.isEmpty(categoriesBean.getIconUrl())){
			holder.icon.setImageUrl(categoriesBean.getIconUrl());
		}

		// The listener is set again on each bind so the click reports the bean now at this
		// position, not one from an earlier use of the view.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onAdapterItemListener(categoriesBean);
				}
			}
		});

		return convertView;
	}

	class ViewHolder{
		private TextView typeName;
		private SmartImageView bgImg;
		private SmartImageView icon;
	}
}
