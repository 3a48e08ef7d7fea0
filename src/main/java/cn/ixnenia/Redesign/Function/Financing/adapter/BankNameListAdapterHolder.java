/*
 * Looks up the three child views of one bank list row once, then refills them for each BankBean it
 * is given. The row shows the bank icon loaded from a URL and the bank name, and a selection mark
 * only when the bean's select flag is true.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.BankBean;
import cn.ixnenia.Redesign.View.SmartCircleImageView;

/**
 * 我要转入列表adapter
 */
public class BankNameListAdapterHolder {

	private SmartCircleImageView BankImg;
	private TextView BankName;
	private ImageView selectImg;
	
	public BankNameListAdapterHolder(View convertView) {
		BankImg = (SmartCircleImageView)convertView.findViewById(R.id.item_bank_img);
		BankName =(TextView)convertView.findViewById(R.id.item_bankname);
		selectImg = (ImageView)convertView.findViewById(R.id.item_select_img);
	}
	
	/**
	 * 设置我要转入列表adapter Holder
	 * @param item 列表adapter数据
	 */
	public void setBankNameListAdapterHolder (BankBean item) {
		
		BankImg.setImageUrl(item.getBankImage());
		BankName.setText(item.getBankName());
		// Both branches set the visibility, so a reused row never keeps the mark from a bank that
		// was selected before.
		if (item.isSelectFlag()) {
			selectImg.setVisibility(View.VISIBLE);
		} else {
			selectImg.setVisibility(View.GONE);
		}		
	}
	
	

}
