/*
 * Shows a list of parcel cabinets, one row per entry, with the cabinet number and its position
 * text. Rows are recycled through a ViewHolder stored as the view tag, and the image view is
 * looked up but not bound here.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.CabinetMgtBean;

import java.util.ArrayList;

public class CommunityCabinetMgtAdapyer extends BaseAdapter {
	private Context context;
	private ArrayList<CabinetMgtBean.Data.ListData> data;
	private CabinetMgtBean.Data.ListData bean;

	public CommunityCabinetMgtAdapyer(Context context,
			ArrayList<CabinetMgtBean.Data.ListData> listdata) {
		this.context = context;
		data = listdata;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cabinetmgt_itme, null);
			holder = new ViewHolder();
			holder.image = ((ImageView) convertView
					.findViewById(R.id.kuaidi_image));
			holder.kuaidigui = ((TextView) convertView
					.findViewById(R.id.kuaidigui));
			holder.Address = ((TextView) convertView.findViewById(R.id.Address));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean field is overwritten on every call, so it only ever holds the entry of the row
		// bound last.
		bean = data.get(position);
		// The number is followed by a fixed label suffix and the position by a fixed label prefix,
		// each rendered in a single TextView.
		holder.kuaidigui.setText(bean.getCabinetNo().toString() + "号快递柜");
		holder.Address.setText("收货地址:" + bean.getCabinetPosition().toString());

		return convertView;
	}

	public class ViewHolder {
		public TextView Address;
		public TextView kuaidigui;
		public ImageView image;

	}

}
