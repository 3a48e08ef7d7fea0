/*
 * Binds one rate row as a date plus a progress bar whose length shows either the seven-day
 * annualised rate or the daily rate. The caller passes the row position, which picks blue styling
 * for the first row and gray for the rest. It also passes a flag choosing which rate to draw, and
 * the bar maximum, which must be on the same integer scale as the values computed here.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.bean.ProfitQueryRespBean;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Financing.util.ProfitProgressBar;

/**
 * 累计收益界面ListAdapter的Holder
 */
public class ReturnRateAdapterHolder {

	
	private TextView time;
	private ProfitProgressBar progress;
	
	public ReturnRateAdapterHolder(View convertView){
	
		time = (TextView)convertView.findViewById(R.id.item_returnRate_time);
		progress = (ProfitProgressBar)convertView.findViewById(R.id.item_returnRate_progress);		
	}
	
	/**
	 * 设置累计收益item
	 * @param context 上下文
	 * @param item 累计收益页面的接口返回数据
	 * @param position 当前item的位置
	 * @param flag 0:近7日年化收益率;1:日收益率
	 * @param maxValue 进度条最大值
	 */
	public void setReturnRateAdapterHolder (Context context, ProfitQueryRespBean item, int position, int flag, int maxValue) {
	
		if (position == 0) {
			progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.profitprogbar_bg_blue));
			time.setBackgroundColor(context.getResources().getColor(R.color.jyq_blue));
		} else {
			progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.profitprogbar_bg_gray));
			time.setBackgroundColor(context.getResources().getColor(R.color.progress_gray));
		}
		String showTime = DateUtil.getInstance().convertStringDateToFormatString(item.getFundAcDt(), "yyyyMMdd", "yyyy-MM-dd");
		int progressValue = 0;
		// Rates are scaled to whole numbers before they become progress: the seven-day rate by
		// 100000 and the daily rate by 10000, so "0.5" gives 50000 or 5000. The cast truncates any
		// fraction, and a flag other than 0 or 1 leaves the progress at 0.
		if (flag == 0) {
			progress.setFlag(true);
			progressValue = (int)(Float.parseFloat(item.getSevenDayFeeRat()) * 100000);
		} else if (flag == 1) {
			progress.setFlag(false);
			progressValue = (int)(Float.parseFloat(item.getFeeRat()) * 10000);
		}
		progress.setMax(maxValue);		
		progress.setProgress(progressValue);		
		time.setText(showTime);
			
	}
	
}
