package cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PayChannelBean;

/**
 * Binds one payment channel row. It is built once per inflated view and rebound for each channel.
 */
public class PaymentModeAdapterHolder {
	private  TextView name;
	private TextView quota;
	private ImageView icon;

	public PaymentModeAdapterHolder(View view) {
		name = (TextView)view.findViewById(R.id.item_bank_name);
		quota = (TextView)view.findViewById(R.id.item_bank_quota);
		icon = (ImageView)view.findViewById(R.id.item_bank_icon);
	}

	public void setPaymentModeAdapterHolder(PayChannelBean bean) {
		name.setText(bean.getShowName());
		// equals is called on the constant, so a null api code falls through without throwing.
		// Codes other than these two clear the icon background and show the quota.
		if("UNIONPAY001".equals(bean.getApiCode())){
			
			icon.setBackgroundResource(R.drawable.bank_logo_unionpay);
			quota.setVisibility(View.GONE);
		}else if("BALANCE".equals(bean.getApiCode())){
			icon.setBackgroundResource(R.drawable.bank_logo_lingqian);
			quota.setVisibility(View.GONE);
		}else{
			icon.setBackgroundResource(0);
			quota.setVisibility(View.VISIBLE);
		}
		
	}

}
