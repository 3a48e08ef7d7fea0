/*
 * Binds one history-profit row. The constructor looks up the child views once, and
 * setHistProfitAdapterHolder, called for each item, resets the icon, background, title and amount
 * before filling them from a HistoryProfitBean. The amount string is read as hundredths and shown
 * with a plus sign, and the date string is reformatted from yyyyMMdd to yyyy-MM-dd.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.HistoryProfitBean;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;

/**
 * 历史收益界面ListAdaper的Holder
 */
public class HistProfitAdapterHolder {
	
	
	private TextView title;
	private TextView time;
	private TextView sums;
	private ImageView pro_img;
	private RelativeLayout pro_rl;

	public HistProfitAdapterHolder(View convertView) {
		title = (TextView)convertView.findViewById(R.id.item_pro_title);
		time = (TextView)convertView.findViewById(R.id.item_pro_time);
		sums = (TextView)convertView.findViewById(R.id.item_pro_sums);
		pro_img = (ImageView)convertView.findViewById(R.id.pro_img);
		pro_rl = (RelativeLayout)convertView.findViewById(R.id.item_pro_rl);
	}
	
	/**
	 * 设置历史收益item 
	 * @param context 上下文
	 * @param item 历史收益item数据
	 */
	public void setHistProfitAdapterHolder (Context context, HistoryProfitBean item) {
		
		pro_img.setVisibility(View.GONE);
		pro_rl.setBackgroundColor(context.getResources().getColor(R.color.white));
		title.setText("收益");
		// Cleared first, so a row whose amount is empty shows nothing rather than the value left
		// from an earlier item.
		sums.setText("");
		if (!MethodUtils.getInstance().judgeStrIsEmpty(item.getD1amt())) {
			// Divides the raw amount by 100, so "12345" becomes 123.45 before convertMoneyAsStr
			// formats it with 2 as the digit count. A non-numeric string throws
			// NumberFormatException.
			double d1Amt = Double.parseDouble(item.getD1amt()) / 100;
			String showAmt = MethodUtils.getInstance().convertMoneyAsStr(d1Amt, 2);
			sums.setText( "+" + showAmt);
		}
		sums.setTextColor(context.getResources().getColor(R.color.textmain_black));
		String showTime = DateUtil.getInstance().convertStringDateToFormatString(item.getFundDt(), "yyyyMMdd", "yyyy-MM-dd");
		time.setText(showTime);	
	}
}
