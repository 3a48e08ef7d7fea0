/*
 * Binds coupon records into rows. Each row shows the validity period, a minimum-spend label, the
 * whole-number amount, the name and where the coupon applies. Inflated rows keep their looked-up
 * views in a ViewHolder tag, so recycled rows skip findViewById.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.CouponsBean;
import cn.ixnenia.lib.ui.widget.RotateTextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class OnSaleFragmentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CouponsBean.Data.ListData> data;
	/**
	 * Overwritten on every getView call with the coupon being bound.
	 */
	private CouponsBean.Data.ListData bean;// 实体类
	private String imageUrl;
	private BitmapUtils bitmapUtils;

	public OnSaleFragmentAdapter(Context context, final ArrayList<CouponsBean.Data.ListData> listData) {
		this.context = context;
		this.data = listData;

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
			convertView = View.inflate(context, R.layout.item_coupons_brandgoods, null);
			holder = new ViewHolder();

			holder.itemRelativelayout = (LinearLayout) convertView.findViewById(R.id.relativeLayout_childView);
			holder.couponsPrice = (TextView) convertView.findViewById(R.id.textView_price);
			holder.couponsName = (TextView) convertView.findViewById(R.id.textView_vouchersName);
			holder.typeValue = (TextView) convertView.findViewById(R.id.type_value);
			holder.periodValidityValue = (TextView) convertView.findViewById(R.id.period_validity_value);
			holder.couponsPage = (TextView) convertView.findViewById(R.id.textView_coupon);
			holder.couponsArea = (TextView) convertView.findViewById(R.id.area_value);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = data.get(position);
		// Each time is cut to its date part with dots by getTime, then the two are joined with
		// "-".
		holder.periodValidityValue.setText(getTime(bean.getStartTime()) + "-" + getTime(bean.getEndTime()));

		// A threshold of 0 leaves the label empty, so a recycled row does not keep an older label.
		if (bean.getThreshold() == 0) {
			holder.typeValue.setText("");
		} else {
			// The threshold's text is cut at its last '.'. For example, 100.0 becomes "100",
			// giving "满100可用". This relies on the text containing a '.'.
			holder.typeValue.setText("满"+("" + bean.getThreshold()).substring(0, ("" + bean.getThreshold()).lastIndexOf("."))+"可用");
		}

		// The cast truncates toward zero, so 9.99 shows as "9".
		holder.couponsPrice.setText(""+(int)bean.getMoney());
		holder.couponsName.setText(bean.getName());
		holder.couponsArea.setText(bean.getApplyRange());

		return convertView;
	}

	/**
	 * 截取时间
	 */
	public String getTime(String time) {
		// Every '-' becomes '.', then only the text before the first space is kept. "yyyy-MM-dd
		// HH:mm:ss" becomes "yyyy.MM.dd". Input with no space makes indexOf return -1, and
		// substring then throws StringIndexOutOfBoundsException.
		String val = time.replace("-", ".");
		int index = val.indexOf(" ");
		return val.substring(0, index);
	}

	/**
	 * getView fills only some of these fields. typeIcon, periodValidityIcon and accessType are
	 * never assigned there.
	 */
	public class ViewHolder {
		public TextView typeIcon;
		public TextView typeValue;
		public TextView periodValidityIcon;
		public TextView couponsPrice;
		public TextView couponsName;
		public TextView periodValidityValue;
		public TextView couponsPage;
		public LinearLayout itemRelativelayout;
		public RotateTextView accessType;
		public TextView couponsArea;

	}
}
