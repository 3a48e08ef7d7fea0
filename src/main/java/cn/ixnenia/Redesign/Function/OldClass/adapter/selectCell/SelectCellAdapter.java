/*
 * Lists CellBean communities with their name and address and shows a check icon on the selected
 * one. The selection comes from index. At -1 the icon follows the area ID saved through
 * SharedPreferencesUtil; otherwise it follows the position given to setIndex. Rows are recycled
 * through a ViewHolder kept in the view tag.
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
import cn.ixnenia.bean.selectCell.CellBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import java.util.List;

public class SelectCellAdapter extends BaseAdapter {
	private Context context;
	private List<CellBean> data;
	private Typeface font;
	/**
	 * -1 means no explicit choice; any other value is a list position.
	 */
	private int index=-1;

	public void setData(List<CellBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}


	public SelectCellAdapter(Context context, List<CellBean> data, Typeface font) {
		this.data = data;
		this.font = font;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.select_cell_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_cell_name = (TextView) convertView.findViewById(R.id.tv_cell_name);
				viewHolder.tv_cell_position = (TextView) convertView.findViewById(R.id.tv_cell_address);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.tv_cell_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CellBean cellBean = data.get(position);
			viewHolder.tv_cell_name.setText(cellBean.getName());
			viewHolder.tv_cell_position.setText(cellBean.getPosition());
		// Each branch sets the icon to VISIBLE or GONE on every bind, so a recycled row never
		// keeps a stale check mark.
		if(index==-1){
			// Compares the stored area ID with this cell's community ID; if several rows share
			// that ID, they all show the icon.
			if(SharedPreferencesUtil.getInstance(context).getAreaId()==cellBean.getCommunityId()){
				viewHolder.icon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.icon.setVisibility(View.GONE);
			}
		}else {
			// With index 2, only the third row shows the icon, whatever area is saved.
			if (index == position) {
				viewHolder.icon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.icon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	public class ViewHolder {
		public TextView tv_cell_name;
		public TextView tv_cell_position;
		public ImageView icon;
	}

	/**
	 * 设置选中位置，-1 时按当前小区显示选中图标
	 * @param position
	 */
	public void setIndex(int position) {
		this.index = position;
	}
}
