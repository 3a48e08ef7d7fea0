/*
 * Binds one bank-card row: the constructor looks up the row's six child views once, and
 * setMyCardAdapterHolder then fills them from a MyCardBean. The card type code becomes a label and
 * the function-range flag shows or hides an icon. The bank code selects both the bank icon and the
 * header background. Only the last four characters of the account are shown. The constructor must
 * receive an inflated row layout containing these ids before any bean is bound.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.MyCardBean;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;

public class MyCardAdapterHolder {
	private ImageView bankIcon;
	private ImageView cardFlagIcon;
	private RelativeLayout cardTitleBg;
	private TextView bankName;
	private TextView cardType;
	private TextView cardNum;

	public MyCardAdapterHolder(View convertView) {
		bankIcon = (ImageView) convertView.findViewById(R.id.myBankCard_icon);
		cardFlagIcon = (ImageView) convertView
				.findViewById(R.id.myBankCard_flag);
		cardTitleBg = (RelativeLayout) convertView
				.findViewById(R.id.myBankCard_cardTitleBg);
		bankName = (TextView) convertView.findViewById(R.id.myBankCard_name);
		cardType = (TextView) convertView.findViewById(R.id.myBankCard_type);
		cardNum = (TextView) convertView.findViewById(R.id.myBankCard_num);
	}

	public void setMyCardAdapterHolder(MyCardBean myCardBean) {
		String type = "";
		boolean flag = false;

		// Any other code, null included, leaves the type label as an empty string.
		if ("01".equals(myCardBean.getCardType())) { // 卡类型 01 为储蓄卡；02 为信用卡
			type = "储蓄卡";
		} else if ("02".equals(myCardBean.getCardType())) {
			type = "信用卡";
		}
		// Only the exact string "1" shows the flag icon; any other value, null included, hides it
		// with GONE so it takes no space.
		if ("1".equals(myCardBean.getFuncRange())) {
			flag = true;
		} else {
			flag = false;
		}

		int bankImg = MethodUtils.getInstance().matchBankIcon(
				myCardBean.getBankCode());
		// Bank codes outside the five known ones give 0, and setBackgroundResource(0) clears the
		// header background.
		int cardBg = matchCardBg(myCardBean.getBankCode());

		cardTitleBg.setBackgroundResource(cardBg);
		bankName.setText(myCardBean.getBankName());
		cardType.setText(type);
		if (flag) {
			cardFlagIcon.setVisibility(View.VISIBLE);
		} else {
			cardFlagIcon.setVisibility(View.GONE);
		}
		bankIcon.setBackgroundResource(bankImg);

		// When judgeStrIsEmpty reports the account empty, the number text is set to an empty
		// string.
		String cardNm = "";
		if (!MethodUtils.getInstance().judgeStrIsEmpty(
				myCardBean.getBankAcco())) {
			// Keeps the final four characters: for "ABCD1234" (length 8), substring(4, 8) gives
			// "1234".
			cardNm = myCardBean.getBankAcco().substring(
					myCardBean.getBankAcco().length() - 4,
					myCardBean.getBankAcco().length());
		}
		cardNum.setText(cardNm);
	}

	/**
	 * Maps "1000" to "5000" to the five bank background drawables by exact string match; any other
	 * code returns 0.
	 */
	private int matchCardBg(String bankCode) {
		// 银行背景图
		int cmb = R.drawable.shap_bankbg_cmb;
		int ccb = R.drawable.shap_bankbg_ccb;
		int abc = R.drawable.shap_bankbg_abc;
		int icbc = R.drawable.shap_bankbg_icbc;
		int spdb = R.drawable.shap_bankbg_spdb;
		int mybank = 0;

		if ("1000".equals(bankCode)) {
			mybank = cmb;
		} else if ("2000".equals(bankCode)) {
			mybank = ccb;
		} else if ("3000".equals(bankCode)) {
			mybank = abc;
		} else if ("4000".equals(bankCode)) {
			mybank = icbc;
		} else if ("5000".equals(bankCode)) {
			mybank = spdb;
		}

		return mybank;
	}
}
