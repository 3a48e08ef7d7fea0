/*
 * Shows SearchCityCell search results in a ListView, one row per cell with its name and full
 * address, and reuses rows through a ViewHolder kept in the view tag. setData swaps the list and
 * calls notifyDataSetChanged so the list redraws. The constructor only stores the given list and
 * does not notify.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.selectCell.SearchCityCell;

import java.util.ArrayList;
import java.util.List;

public class SearchCityListAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext;
	private List<SearchCityCell> data = new ArrayList<>();
	private int index=-1;
	private Typeface font;


	public void setData(List<SearchCityCell> data) {
		this.data = data;
		this.notifyDataSetChanged();;
	}


	public SearchCityListAdapter(Context context, Typeface font, List<SearchCityCell> data) {
		this.mContext=context;
		this.font = font;
		// The constructor replaces the empty ArrayList default, so the list passed here or to
		// setData must not be null, because getCount reads its size.
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (null == convertView) {
				convertView = View.inflate(mContext,R.layout.item_search_city_list, null);
				viewHolder = new ViewHolder();
				viewHolder.city_name = (TextView) convertView.findViewById(R.id.commodity_name);
				viewHolder.city_describe = (TextView) convertView.findViewById(R.id.commodity_describe);
				viewHolder.city_icon = (ImageView) convertView.findViewById(R.id.commodity_icon);
				viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each bind writes only the name and the address. The icon and the bottom line keep
			// whatever state the layout or an earlier row left on them.
			SearchCityCell item = data.get(position);
			viewHolder.city_name.setText(item.getName());
			viewHolder.city_describe.setText(item.getFullAddress());
		return convertView;
	}

	public class ViewHolder {
		public TextView city_name;
		public TextView city_describe;
		public ImageView city_icon;
		public View bottom_line;
	}

	/**
	 * 设置选中位置
	 * @param position
	 */
	public void setIndex(int position) {
		this.index = position;
	}

	@Override
	public void onClick(View view) {
		
	}
	
}
