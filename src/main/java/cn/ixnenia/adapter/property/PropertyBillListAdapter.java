/*
 * Lists houses whose property fees can be paid, each row showing the community name over the
 * address. Rows reuse the platform two-line layout and a tag-held holder; the list lives in the
 * shared base adapter through setList and getData.
 */
package cn.ixnenia.adapter.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.property.PropertyListBean;

import java.util.List;

/**
 * 可缴物业费的房屋列表：小区名和门牌号
 */
public class PropertyBillListAdapter extends BaseAdapter<PropertyListBean> {

	private LayoutInflater inflater;

	public PropertyBillListAdapter(Context context, List<PropertyListBean> list) {
		setList(list);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged, so the change shows at once.
	 */
	public void updataAdapter(List<PropertyListBean> list) {
		setList(list);
		notifyDataSetChanged();
	}

	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// text1 of the platform layout takes the community name and text2 the address.
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
			viewHolder = new ViewHolder();
			viewHolder.tvCommunity = (TextView) convertView.findViewById(android.R.id.text1);
			viewHolder.tvAddress = (TextView) convertView.findViewById(android.R.id.text2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PropertyListBean bean = getData(position);
		// Each row reads its item through the base adapter's getData by position.
		viewHolder.tvCommunity.setText(bean.getCommunityName());
		viewHolder.tvAddress.setText(bean.getAddress());
		return convertView;
	}

	public class ViewHolder {
		TextView tvCommunity, tvAddress;
	}
}
