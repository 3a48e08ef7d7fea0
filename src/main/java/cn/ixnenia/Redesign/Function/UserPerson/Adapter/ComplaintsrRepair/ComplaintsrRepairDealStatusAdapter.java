/*
 * Renders each ComplaintsrRepairDealStatusModel as one row of a vertical progress timeline: a
 * status icon with connector lines above and below it, plus status, order-number and time texts. A
 * row is inflated only when no recycled view is passed. Its child views are then cached in a
 * Holder stored as the view's tag, so recycled rows skip the lookups. Row data comes from
 * BaseAdapter's getData(position), which is fed by the list the caller supplies.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.ComplaintsrRepair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.ComplaintsrRepairDealStatusModel;

public class ComplaintsrRepairDealStatusAdapter extends BaseAdapter<ComplaintsrRepairDealStatusModel>{
	
	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_complaints_repair_deal_status, null);
			holder = new Holder();
			holder.topLineView = convertView.findViewById(R.id.item_complaints_repair_deal_status_type_img_topline_view);
			holder.statusImg = (ImageView) convertView.findViewById(R.id.item_complaints_repair_deal_status_type_img);
			holder.bottomLineView = convertView.findViewById(R.id.item_complaints_repair_deal_status_type_img_bottom_view);
			holder.statusTxt = (TextView) convertView.findViewById(R.id.item_complaints_repair_deal_status_txt);
			holder.orderIdTxt = (TextView) convertView.findViewById(R.id.item_complaints_repair_deal_orderid_txt);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.item_complaints_repair_deal_time_txt);
			// The tag is what the else branch reads back, so every inflated row must carry its
			// Holder here.
			convertView.setTag(holder); 
		}else{
			holder=(Holder) convertView.getTag();
		}
		
		ComplaintsrRepairDealStatusModel complaintsrRepairDealStatusModel = getData(position);
		// The first row hides its top connector (INVISIBLE keeps its space so the icons stay
		// aligned), and every row keeps its bottom line. Both lines are set in each branch because
		// a recycled view may still carry another row's visibility.
		if(position == 0){
			holder.topLineView.setVisibility(View.INVISIBLE);
			holder.bottomLineView.setVisibility(View.VISIBLE);
		}else{
			holder.topLineView.setVisibility(View.VISIBLE);
			holder.bottomLineView.setVisibility(View.VISIBLE);
		}
		holder.statusImg.setImageResource(complaintsrRepairDealStatusModel.getImg());
		holder.statusTxt.setText(complaintsrRepairDealStatusModel.getStatusDesc());
		holder.orderIdTxt.setText(complaintsrRepairDealStatusModel.getOrderNumber());
		holder.timeTxt.setText(complaintsrRepairDealStatusModel.getTime());
		return convertView;
	}
	/**
	 * Holds the six child views of one row, filled once when the row is inflated.
	 */
	class Holder{
		View topLineView;
		ImageView statusImg;
		View bottomLineView;
		TextView statusTxt;
		TextView orderIdTxt;
		TextView timeTxt;
	}
}
