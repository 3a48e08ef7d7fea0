/*
 * Shows a list of RegionInfoItem names. Names of one character are drawn as index headings with
 * the index layout; longer names are drawn as entries with the item layout. isEnabled blocks taps
 * on the headings, and setList swaps the data and refreshes the view.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.selectCell.RegionInfoItem;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter {
	private Context context;
	private List<RegionInfoItem> list;
	/**
	 * Held as a field but rebuilt on every getView call, so it only carries views within a single
	 * call.
	 */
	private ViewHolder viewHolder;

	
	public SelectCityAdapter(Context context, List<RegionInfoItem> list ) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<RegionInfoItem> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return list.size();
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
    public boolean isEnabled(int position) {  
        // A one-character name such as "B" is treated as a heading and cannot be clicked; a longer
        // name such as "北京" falls through to the default.
        if(list.get(position).getName().length()==1){
            return false;
        }
        return super.isEnabled(position);  
    } 

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		String key = list.get(position).getName();
		// convertView is ignored and a new view is inflated each time, so a heading view is never
		// reused for an entry, or the other way round.
		viewHolder = new ViewHolder();
		if (key.length() == 1) {
			contentView = LayoutInflater.from(context).inflate(R.layout.index, null);  
			viewHolder.indexTv=contentView.findViewById(R.id.indexTv);
		} else {
			contentView = LayoutInflater.from(context).inflate(R.layout.item, null);
			viewHolder.itemTv=contentView.findViewById(R.id.itemTv);
		}
		if (key.length() == 1) {
			viewHolder.indexTv.setText(list.get(position).getName());
		} else {
			viewHolder.itemTv.setText(list.get(position).getName());
		}
		return contentView;
	}
	private class ViewHolder{
		private TextView indexTv;
		private TextView itemTv;

	}
}
