/*
 * Lists goods with a checkbox for choosing which ones a discount covers. Selection lives in a
 * static map keyed by goodsId, so other classes can read it through getIsSelected without holding
 * the adapter. Initial checks come from AddDiscountActivity.goodsID.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.myShop.discount.AddDiscountActivity;
import cn.ixnenia.bean.GoodsListModel;
import cn.ixnenia.common.utils.GetBitmapUtils;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscountGoodsChooseAdapter extends BaseAdapter {
	private ArrayList<GoodsListModel> datas;
	private Context context;
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater = null;
	public static HashMap<Integer, Boolean> isSelected;

	public DiscountGoodsChooseAdapter(Context context,
			ArrayList<GoodsListModel> datas) {
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Each new adapter starts a fresh shared map, which drops selections held by any earlier
		// instance.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
		bitmapUtils = GetBitmapUtils.getBitmapUtils(context);
	}

	// 初始化数据
	private void initDate() {

		// Every item first gets false, then true if its id appears anywhere in
		// AddDiscountActivity.goodsID. Items with the same id share one map entry.
		for (int i = 0; i < datas.size(); i++) {
			getIsSelected().put(datas.get(i).goodsId, false);
			if (AddDiscountActivity.goodsID != null && AddDiscountActivity.goodsID.size() > 0) {
				for (int j = 0; j < AddDiscountActivity.goodsID.size(); j++) {
					if (datas.get(i).goodsId == AddDiscountActivity.goodsID.get(j)) {
						getIsSelected().put(datas.get(i).goodsId, true);
					}
				}
			}
			
		}
	}

	/**
	 * Re-seeds the entries for the new items from AddDiscountActivity.goodsID. Entries for ids no
	 * longer listed stay in the map.
	 */
	public void setDatas(ArrayList<GoodsListModel> datas) {
		this.datas = datas;
		initDate();
	}

	@Override
	public int getCount() {
		return datas.size();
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
		// A new row is inflated on every call, and the passed-in convertView is never reused.
		convertView = View.inflate(parent.getContext(),
				R.layout.item_commodity_choose, null);
		ImageView imageView_orderPic = (ImageView) convertView
				.findViewById(R.id.imageView_orderPic);
		TextView textView_goodsName = (TextView) convertView
				.findViewById(R.id.textView_goodsName);
		TextView textView_goodsPrice = (TextView) convertView
				.findViewById(R.id.textView_goodsPrice);
		CheckBox checkBox_commType = (CheckBox) convertView
				.findViewById(R.id.checkBox_commType);
		// The size suffix "@120w_120h" is appended to the icon URL.
		bitmapUtils.display(imageView_orderPic,
				datas.get(position).iconUrl + "@120w_120h");
		textView_goodsName.setText(datas.get(position).name);
		textView_goodsPrice.setText("￥" + datas.get(position).price);

		// The map value is unboxed. initDate put an entry for every item in datas, so each shown
		// row has one.
		checkBox_commType.setChecked(getIsSelected().get(
				datas.get(position).goodsId));
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map that every instance and every static reader use.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		DiscountGoodsChooseAdapter.isSelected = isSelected;
	}

}
