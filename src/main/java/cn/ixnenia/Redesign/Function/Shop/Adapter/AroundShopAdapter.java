/*
 * Binds each CommodityBean to a reused shop row: a cover image loaded by Picasso, the name, the
 * address and a contact number, with the shop-type label hidden. Child views are looked up once
 * into a Holder that is kept as the row's tag and reused on later binds. Taps go to the listener
 * from getListener, with the bound item, as code 0 for the phone area and code 1 for the rest of
 * the row.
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
import cn.ixnenia.bean.Community.CommodityBean;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

public class AroundShopAdapter extends BaseAdapter<CommodityBean> {
	
	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children cached. Otherwise the cast of getTag relies on the row having been built by
		// this branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_ele_business_delivery, null);
			holder = new Holder();
			holder.iconImg = (ImageView) convertView.findViewById(R.id.ele_business_delivery_shop_icon_img);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.ele_business_delivery_shop_name_txt);
			holder.shopTypeTxt = (TextView) convertView.findViewById(R.id.ele_business_delivery_shop_type_txt);
			holder.addressTxt = (TextView) convertView.findViewById(R.id.ele_business_delivery_shop_address_txt);
			holder.telPhoneLy = (LinearLayout) convertView.findViewById(R.id.ele_business_delivery_shop_telphone_ly);
			holder.telPhoneTxt = (TextView) convertView.findViewById(R.id.ele_business_delivery_shop_telphone_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CommodityBean shop = getData(position);
		if (StringUtil.isNotEmpty(shop.getCoverImageUrl())) {
			Picasso.with(getContext())
					.load(shop.getCoverImageUrl())
					.resize(MathUtil.diptopx(getContext(), 88),
							MathUtil.diptopx(getContext(), 88))
					.error(R.drawable.icon_default_small).into(holder.iconImg);
		} else {
			// Cancelling matters on recycled rows: a load started for the previous item could
			// otherwise finish later and replace the default icon.
			Picasso.with(getContext()).cancelRequest(holder.iconImg);
			holder.iconImg.setImageResource(R.drawable.icon_default_small);
		}
		if (StringUtil.isNotEmpty(shop.getName())) {
			holder.nameTxt.setText(shop.getName() );
		} else {
			holder.nameTxt.setText("");
		}
		holder.shopTypeTxt.setVisibility(View.GONE);
		holder.addressTxt.setText(StringUtil.isNotEmpty(shop.getAddress())?shop.getAddress():"");
		// Service tel takes priority over service phone. With neither, the text is cleared so a
		// recycled row does not keep the previous shop's number.
		if (StringUtil.isNotEmpty(shop.getServiceTel())) {
			holder.telPhoneTxt.setText(shop.getServiceTel());
		}else if (StringUtil.isNotEmpty(shop.getServicePhone())) {
			holder.telPhoneTxt.setText(shop.getServicePhone());
		}else{
			holder.telPhoneTxt.setText("");
		}
		// Listeners are set again on every bind so the captured shop is the item now at this
		// position, not the one the recycled row showed before.
		holder.telPhoneLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onAdapterItemListener(0, shop);
				}
			}
		});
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
		TextView addressTxt;
		LinearLayout telPhoneLy;
		TextView telPhoneTxt;
	}
}
