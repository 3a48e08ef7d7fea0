/*
 * Shows one row per HouseListBean with its address, reusing rows through a Holder kept in the
 * view's tag.
 */
package cn.ixnenia.adapter.smartCommunity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.smartCommunityBean.HouseListBean;

public class HouseListAdapter extends BaseAdapter<HouseListBean> {
	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		if(convertView==null){
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_propertybill_roomlist, null);
			
			holder = new Holder();
			
			holder.titleTxt = (TextView)convertView.findViewById(R.id.property_bill_address);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image_seleced);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		HouseListBean houseBean = getData(position);
		holder.titleTxt.setText(houseBean.getHouseAddress());
		// Both branches set visibility because a reused row keeps its last state; only beans whose
		// isClick() is true show the marker image, so the marker follows the flags in the data.
		if (houseBean.isClick()) {
			holder.imageView.setVisibility(View.VISIBLE);
		}else{
			holder.imageView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class Holder{
		TextView titleTxt;
		ImageView imageView;
	}
}
