/*
 * Binds one transaction-record row and opens its detail screen when the row is tapped. The
 * constructor finds the child views and attaches the click listener to the row layout. Each bind
 * stores the context and bean in fields, and the listener later reads them to build an Intent that
 * carries the bean under the key "tranRecBean". The order type picks the title and the amount's
 * sign and colour, the status picks the badge, and the trade timestamp is reformatted from
 * yyyyMMddHHmmss.
 */
package cn.ixnenia.Redesign.Function.Financing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.activity.TranRecDetailActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TranRecBean;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;

/**
 * 首页交易记录item的holder
 */
public class TranRecAdapterHolder {
	/**
	 * Set by each bind and read by the click listener, so a tap opens whichever item was bound
	 * most recently.
	 */
	private Context context;
	private TranRecBean tranRecBean;
	private TextView title;
	private TextView time;
	private TextView sums;
	private RelativeLayout pro_rl;
	private TextView item_flag;
	
	public TranRecAdapterHolder(View convertView){
	
		title = (TextView)convertView.findViewById(R.id.item_pro_title);
		time = (TextView)convertView.findViewById(R.id.item_pro_time);
		sums = (TextView)convertView.findViewById(R.id.item_pro_sums);
		item_flag =(TextView)convertView.findViewById(R.id.item_pro_flag);
		pro_rl = (RelativeLayout)convertView.findViewById(R.id.item_pro_rl);
		pro_rl.setOnClickListener(onClick);
	}
	
	/**
	 * 设置交易记录item
	 * @param context 上下文环境
	 * @param item 交易记录item数据
	 */
	public void setProfitAdapterHolder (Context context, TranRecBean item) {
		this.context = context;
		this.tranRecBean = item;
		// Order types other than "01", "02" and "03" leave the title empty, and below they leave
		// the amount's text and colour as an earlier bind set them.
		String showTitle = "";
		if("01".equals(item.getOrderType())){
			showTitle ="转入";
		}else if("02".equals(item.getOrderType())){
			showTitle ="普通转出";
		}else if("03".equals(item.getOrderType())){
			showTitle ="快速转出";
		}
		title.setText(showTitle);
		// The amount is in hundredths, so "5000" becomes 50.0. Transfers in get "+" and green, and
		// both kinds of transfer out get "-" and red.
		double tradeAmt = Double.parseDouble(item.getTradeAmt()) / 100;
		String showAmt = MethodUtils.getInstance().convertMoneyAsStr(tradeAmt, 2);
		if("01".equals(item.getOrderType())){
			sums.setText("+" + showAmt);
			sums.setTextColor(context.getResources().getColor(R.color.vividGreen));
		}else if("02".equals(item.getOrderType())||"03".equals(item.getOrderType())){
			sums.setText("-" + showAmt);
			sums.setTextColor(context.getResources().getColor(R.color.red));
		}
		// Status "3" and status "4" each show a badge, and every other status hides it, so a
		// reused row loses any badge left from before.
		if("3".equals(item.getStatus())){
			item_flag.setVisibility(View.VISIBLE);
			item_flag.setText("处理中");
			item_flag.setBackgroundResource(R.drawable.shap_orange_bg);
		}else if("4".equals(item.getStatus())){
			item_flag.setVisibility(View.VISIBLE);
			item_flag.setText("失败");
			item_flag.setBackgroundResource(R.drawable.shap_red_bg);
		}else{
			item_flag.setVisibility(View.GONE);
		}
		String showTime = DateUtil.getInstance().convertStringDateToFormatString(item.getTradeDate(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
		time.setText(showTime);	
	}
	
	/**
	 * A field initializer, so the listener already exists when the constructor body attaches it to
	 * the row.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoTranRecActivity();
		}
	};
	/**
	 * 跳转到交易记录详情页面
	 */
	private void gotoTranRecActivity(){
		Intent intent = new Intent(context, TranRecDetailActivity.class);
		intent.putExtra("tranRecBean", tranRecBean);
		context.startActivity(intent);
	
	}
}
