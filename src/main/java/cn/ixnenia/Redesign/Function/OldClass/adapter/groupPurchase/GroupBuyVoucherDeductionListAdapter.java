/*
 * Binds a list of CouponsListBean coupons to rows of the item_coupons_group_buy_brandgoods layout
 * for a ListView. getView inflates a row only when no recycled view is offered and caches its
 * child views in a ViewHolder stored as the view tag. It then fills the row from the coupon at
 * that position: the expiry time, the spending condition, the amount and the title. getTime is a
 * separate string helper that getView does not call.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.groupPurchase;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.CouponsListBean;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.lib.ui.widget.RotateTextView;

import java.util.List;

/**
 *
 * 说明:拼购套菜抵扣优惠券列表
 */
public class GroupBuyVoucherDeductionListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so getCount and getView read the caller's list directly; it must not be
	 * null, or the first getCount call fails.
	 */
	private List<CouponsListBean> data;
	private Typeface font;


	public GroupBuyVoucherDeductionListAdapter(Context context, List<CouponsListBean> data, Typeface font) {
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
		// A new row is inflated only when the list offers no recycled view; the holder saved with
		// setTag lets later binds skip the findViewById lookups.
		if (null == convertView) {
			convertView = View.inflate(this.context, R.layout.item_coupons_group_buy_brandgoods, null);
			viewHolder = new ViewHolder();
			viewHolder.itemRelativelayout = (LinearLayout) convertView.findViewById(R.id.relativeLayout_childView);
			viewHolder.couponsPrice = (TextView) convertView.findViewById(R.id.textView_price);//优惠券额度
			viewHolder.couponsName = (TextView) convertView.findViewById(R.id.textView_vouchersName);//优惠券名称
			viewHolder.typeValue = (TextView) convertView.findViewById(R.id.type_value); //使用条件
			viewHolder.periodValidityValue = (TextView) convertView.findViewById(R.id.period_validity_value); //有效期
			viewHolder.accessType = (RotateTextView) convertView.findViewById(R.id.access_type); //获取方式
			viewHolder.couponsArea = (TextView) convertView.findViewById(R.id.area_value);
			viewHolder.rll_left = (RelativeLayout) convertView.findViewById(R.id.left_layout); //左边
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//优惠券
		CouponsListBean coupon = data.get(position);
		// The expiry value is passed through Long.valueOf and then formatted as a full date and
		// time with the yyyy-MM-dd HH:mm:ss pattern.
		viewHolder.periodValidityValue.setText(DateUtil.getInstance().formatDateLongToString(Long.valueOf(coupon.getExpirationTime()),"yyyy-MM-dd HH:mm:ss"));
		// The acquisition-method badge is hidden on every bind, so recycled rows never show it
		// either.
		viewHolder.accessType.setVisibility(View.GONE);
		// An empty amount clears the condition line, so a recycled row does not keep the previous
		// coupon's text. Otherwise the line reads 满, then the total amount, then 可用.
		if(TextUtils.isEmpty(coupon.getAmount())){
			viewHolder.typeValue.setText("");
		}else{
			viewHolder.typeValue.setText("满"+coupon.getTotalAmount()+"可用");
		}
		viewHolder.couponsPrice.setText(coupon.getAmount());
		viewHolder.couponsName.setText(coupon.getTitle());
		return convertView;
	}

	/**
	 * 取空格前的日期部分，并把"-"换成"."
	 *
	 * @param time 时间字符串
	 * @return 日期，无效输入时返回空串
	 */
	public String getTime(String time) {
		// The empty check calls equals on the literal, so a null time gets past it without failing
		// and is then caught by time != null. Dashes are replaced before the cut, so the returned
		// date part already uses dots.
		if (!"".equals(time) && time != null && !"null".equals(time)) {
			time = time.replace("-", ".");
			int lastIndexOf = time.indexOf(" ");
			time = time.substring(0, lastIndexOf);
		} else {
			time = "";
		}
		return time;
	}


	public class ViewHolder {
		public LinearLayout itemRelativelayout;
		public TextView couponsName, couponsPrice, typeValue, periodValidityValue, couponsArea;
		public RotateTextView accessType;
		public RelativeLayout rll_left;
	}
}
