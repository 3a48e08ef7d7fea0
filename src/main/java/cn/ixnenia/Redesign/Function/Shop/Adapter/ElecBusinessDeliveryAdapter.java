/*
 * Binds ShopBean.Shop items to the shop row layout: the icon, the name, an optional tag string and
 * a strip of activity badges, with the address and phone parts hidden. Child views are cached in a
 * Holder stored as the row's tag. Only a whole-row tap is forwarded, as code 1 with the shop, to
 * the listener from getListener.
 */
package cn.ixnenia.Redesign.Function.Shop.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.ShopBean;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

public class ElecBusinessDeliveryAdapter extends BaseAdapter<ShopBean.Shop> {
	
	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_ele_business_delivery, null);
			holder = new Holder();
			holder.iconImg = (ImageView) convertView.findViewById(R.id.ele_business_delivery_shop_icon_img);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.ele_business_delivery_shop_name_txt);
			holder.shopTypeTxt = (TextView) convertView.findViewById(R.id.ele_business_delivery_shop_type_txt);
			holder.discussLy = (LinearLayout) convertView.findViewById(R.id.ele_business_delivery_shop_discuss_ly);
			holder.addressTxt = (TextView) convertView.findViewById(R.id.ele_business_delivery_shop_address_txt);
			holder.telPhoneLy = (LinearLayout) convertView.findViewById(R.id.ele_business_delivery_shop_telphone_ly);
			holder.telPhoneTxt = (TextView) convertView.findViewById(R.id.ele_business_delivery_shop_telphone_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ShopBean.Shop shop = getData(position);
		if (StringUtil.isNotEmpty(shop.getIconUrl())) {
			Picasso.with(getContext())
					.load(shop.getIconUrl())
					.resize(MathUtil.diptopx(getContext(), 88),
							MathUtil.diptopx(getContext(), 88))
					.error(R.drawable.icon_default_small).into(holder.iconImg);
		} else {
			// Without this cancel, a pending load for the item this recycled row showed before
			// could still land and overwrite the default icon.
			Picasso.with(getContext()).cancelRequest(holder.iconImg);
			holder.iconImg.setImageResource(R.drawable.icon_default_small);
		}
		if (StringUtil.isNotEmpty(shop.getShopName())) {
			holder.nameTxt.setText(shop.getShopName() );
		} else {
			holder.nameTxt.setText("");
		}
		// Visibility is set in both branches because a recycled row may still carry the state from
		// its previous item.
		if(StringUtil.isNotEmpty(shop.getMerchantTagListStr())){
			holder.shopTypeTxt.setVisibility(View.VISIBLE);
			holder.shopTypeTxt.setText(shop.getMerchantTagListStr());
		}else{
			holder.shopTypeTxt.setVisibility(View.GONE);
		}
		
		// The badge strip is rebuilt on every bind from this shop's activity types.
		setActivityItems(shop.getActivityItems(), holder.discussLy);
		holder.addressTxt.setVisibility(View.GONE);
		holder.telPhoneLy.setVisibility(View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (getListener() != null) {
					getListener().onAdapterItemListener(1, shop);
				}
			}
		});
		return convertView;
	}

	class Holder {
		ImageView iconImg;
		TextView nameTxt;
		TextView shopTypeTxt;
		LinearLayout discussLy;
		TextView addressTxt;
		LinearLayout telPhoneLy;
		TextView telPhoneTxt;
	}

	/**
	 * 活动集合
	 */
	private void setActivityItems(String[] activityItems,LinearLayout discussLy) {
		// Clearing first stops badges from an earlier bind of a recycled row from piling up, so a
		// null or empty array leaves the strip empty.
		discussLy.removeAllViews();
		if (activityItems == null || activityItems.length <= 0) {
			return;
		}

		for (int i = 0; i < activityItems.length; i++) {
			TextView textView = new TextView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins and padding are raw pixel values, while setTextSize without a unit is in
			// scaled pixels.
			layoutParams.setMargins(3, 0, 3, 0);
			textView.setLayoutParams(layoutParams);
			textView.setPadding(5, 3, 5, 3);
			textView.setTextSize(10);
			textView.setTextColor(getContext().getResources().getColor(R.color.white));

			String title = "";
			int drawable = 0;

			String activityType = activityItems[i];

			// Each type string maps to a one-character title and a coloured background. For
			// example, {"FullSend", "Coupons"} gives a yellow badge followed by an orange one. An
			// unmatched type keeps an empty title and drawable 0, which setBackgroundResource
			// treats as no background, so an empty view is still added.
			if ("GoodsPriceDiscount".equals(activityType)) {
				title = "折";
				drawable = R.drawable.backgroud_shop_green;
			}

			if ("FullSend".equals(activityType)) {
				title = "减";
				drawable = R.drawable.backgroud_shop_yellow;
			}

			if ("Coupons".equals(activityType) || "CouponsOffset".equals(activityType)) {
				title = "券";
				drawable = R.drawable.backgroud_shop_orange;
			}

			textView.setBackgroundResource(drawable);
			textView.setText(title);
			discussLy.addView(textView);
		}
	}
}
