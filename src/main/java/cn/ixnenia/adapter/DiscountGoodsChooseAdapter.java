/*
 * Lists goods with a checkbox each and keeps their checked state in a static map keyed by goodsId,
 * so other classes can read and replace it through the static accessors. The map starts with every
 * shown goods unchecked, then marks as checked any id already in AddDiscountActivity.goodsID. Each
 * new adapter replaces the map, discarding earlier selections.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.user.myshops.discount.AddDiscountActivity;
import cn.ixnenia.bean.GoodsListModel;
import cn.ixnenia.common.utils.GetBitmapUtils;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择商品适配器
 *
 */
public class DiscountGoodsChooseAdapter extends BaseAdapter
{

	private ArrayList<GoodsListModel> datas;
	private LayoutInflater inflater = null;
	/**
	 * Shared by all instances. getView reads it for every row, so every shown goodsId needs an
	 * entry.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	private Context context;
	private BitmapUtils bitmapUtils;

	public DiscountGoodsChooseAdapter(Context context,
			ArrayList<GoodsListModel> datas)
	{
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
		bitmapUtils = GetBitmapUtils.getBitmapUtils(context);
	}

	// 初始化isSelected的数据
	private void initDate()
	{
		// Example: goods ids 5 and 7 with goodsID holding 7 give {5=false, 7=true}. Ids are
		// compared by value through intValue, and duplicates in goodsID just set true again.
		for (int i = 0; i < datas.size(); i++)
		{
			getIsSelected().put(datas.get(i).goodsId, false);
			if (AddDiscountActivity.goodsID != null
					&& AddDiscountActivity.goodsID.size() > 0)
			{
				for (int j = 0; j < AddDiscountActivity.goodsID.size(); j++)
				{
					if (datas.get(i).goodsId == AddDiscountActivity.goodsID
							.get(j).intValue())
					{
						getIsSelected().put(datas.get(i).goodsId, true);
					}

				}

			}

		}
	}

	/**
	 * The map is not cleared first, so entries for goods from the previous list stay; callers must
	 * also call notifyDataSetChanged to redraw.
	 */
	public void setDatas(ArrayList<GoodsListModel> datas)
	{
		this.datas = datas;

		initDate();
	}

	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// The checkbox state is read from the map on every bind, so rows reflect map changes once
		// redrawn.
		View view = View.inflate(parent.getContext(),
				R.layout.item_commodity_choose, null);
		ImageView imageView_orderPic = (ImageView) view
				.findViewById(R.id.imageView_orderPic);
		TextView textView_goodsName = (TextView) view
				.findViewById(R.id.textView_goodsName);
		TextView textView_goodsPrice = (TextView) view
				.findViewById(R.id.textView_goodsPrice);
		CheckBox checkBox_commType = (CheckBox) view
				.findViewById(R.id.checkBox_commType);
		// The suffix is appended verbatim to the icon URL before the image is loaded.
		bitmapUtils.display(imageView_orderPic, datas.get(position).iconUrl
				+ "@120w_120h");
		textView_goodsName.setText(datas.get(position).name);
		textView_goodsPrice.setText("￥" + datas.get(position).price);
		// The Boolean is unboxed, so a goodsId with no map entry throws NullPointerException.
		checkBox_commType.setChecked(getIsSelected().get(
				datas.get(position).goodsId));
		return view;
	}

	public static HashMap<Integer, Boolean> getIsSelected()
	{
		return isSelected;
	}

	/**
	 * Replacing the map affects every instance, and later binds look up the new map.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected)
	{
		DiscountGoodsChooseAdapter.isSelected = isSelected;
	}
}
