/*
 * Lists a merchant's goods, one row each, showing a thumbnail, name, price, sales count, the date
 * part of the update time and a sale-status label. Rows are reused through a holder stored in the
 * view tag. Data comes in through the constructor or setData, and each getView reads the model's
 * public fields directly.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.GoodsListModel;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.lib.ui.widget.SmartImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {
    private ArrayList<GoodsListModel> datas;
	private BitmapUtils bitmapUtils ;

	public GoodsListAdapter(Context context, ArrayList<GoodsListModel> goodsLists) {
		datas = goodsLists;
		bitmapUtils= GetBitmapUtils.getBitmapUtils(context);
	}
	/**
	 * Only the list reference is replaced. The caller must call notifyDataSetChanged afterwards
	 * for the list to redraw.
	 */
	public void  setData(ArrayList<GoodsListModel> goodsLists){
		datas=goodsLists;
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			// Inflated from the parent's context, so the adapter's own constructor context is not
			// needed for rows.
			convertView = View.inflate(parent.getContext(), R.layout.item_commodity_list, null);
			hodler = new ViewHodler();
			hodler.imageView_orderPic = (SmartImageView) convertView.findViewById(R.id.imageView_orderPic);
			hodler.textView_goodName = (TextView) convertView.findViewById(R.id.textView_goodName);
			hodler.textView_goodPrice = (TextView) convertView.findViewById(R.id.textView_goodPrice);
            hodler.textView_goodsTime = (TextView)convertView.findViewById(R.id.textView_goodsTime);
            hodler.textView_goodVolume = (TextView)convertView.findViewById(R.id.textView_goodVolume);
            hodler.textView_shangjia = (TextView)convertView.findViewById(R.id.textView_shangjia);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		GoodsListModel goodsList	=datas.get(position);
		String iconUrl = goodsList.iconUrl;
		String goodsName = goodsList.name;
		double price=goodsList.price;
        String updateTime=goodsList.updateTime;
        int salesVolume = goodsList.sales;
        // Only the text before the first space is shown; "a b" gives "a". When updateTime is null,
        // the time view is cleared.
        String string[] = null;
        if (updateTime!=null){
           string =  goodsList.updateTime.split(" ");
        }
		if (string != null && string.length > 0) {
			hodler.textView_goodsTime.setText(string[0]);
		} else {
			hodler.textView_goodsTime.setText("");
		}

		// The size suffix is appended to whatever icon URL the model holds, and the default small
		// icon resource is passed along with it.
		hodler.imageView_orderPic.setImageUrl(iconUrl+"@120w_120h", R.drawable.icon_default_small);
		hodler.textView_goodName.setText(goodsName);
		// String concatenation formats the double as Java does. For example, 12.5 shows "12.5" and
		// 10.0 shows "10.0".
		hodler.textView_goodPrice.setText(""+price);
		hodler.textView_goodVolume.setText("销量:"+salesVolume);
		
		// salesStatus must be non-null because equals is called on it. "Unsold" shows the
		// not-listed label, "Sold" shows the listed label, and any other value shows the
		// paused-sale label.
		if (goodsList.salesStatus.equals("Unsold")) {
			hodler.textView_shangjia.setText("未上架");
        }else if (goodsList.salesStatus.equals("Sold")) {
        	hodler.textView_shangjia.setText("已上架");
        }else {
        	hodler.textView_shangjia.setText("暂停销售");  
		}
        

		return convertView;
	}

	class ViewHodler {
		public SmartImageView imageView_orderPic;
		public TextView textView_icon;
		public TextView textView_goodName;
		public TextView textView_goodPrice;
        public TextView textView_goodsTime;
        public TextView textView_goodVolume;
        public TextView textView_shangjia;
	}
}
