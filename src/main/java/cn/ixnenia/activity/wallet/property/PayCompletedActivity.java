/*
 * Shows a payment receipt built from the intent extras "txNumber", "payMoney" and "payType", with
 * the status always written as paid. initView binds the views once in onCreate, and initData
 * refills the texts from the same intent on every onResume. A tap on the detail link or the bill
 * button opens another screen, and the activity then finishes itself, so Back does not return to
 * the receipt.
 */
package cn.ixnenia.activity.wallet.property;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.community.LeafletActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;

public class PayCompletedActivity extends BaseLibActivity implements View.OnClickListener {
	private Button mBtnGoBill;
	private TextView mTvCheckDetail,mTvPaySuccessIcon;
	private TextView mTvOrderNO,mTvPayStyle,mTvPayMoney,mTvPayStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_pay_completed_layout);
		// The title and the success icon are private-use Unicode characters, drawn with an icon
		// font set as the typeface.
		setTitleInfo(LeafletActivity.font, "在线支付", String.valueOf('\ue600'),
				null);
		initView();
		
	}
	
	protected void initView() {
		
		mTvPaySuccessIcon = (TextView) findViewById(R.id.tv_pay_success_icon);
		mTvPaySuccessIcon.setTypeface(LehomeApplication.font);
		mTvPaySuccessIcon.setText(String.valueOf('\ue605'));
		mTvPaySuccessIcon.setTextColor(getResources().getColor(R.color.orange_assist_word));
		
		mTvOrderNO = (TextView) findViewById(R.id.tv_order_NO);
		mTvPayStyle = (TextView) findViewById(R.id.tv_pay_style);
		mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
		mTvPayStatus = (TextView) findViewById(R.id.tv_pay_status);
		mTvCheckDetail = (TextView) findViewById(R.id.tv_check_detail);
		
		mBtnGoBill = (Button)findViewById(R.id.btn_go_bill);
		
		mBtnGoBill.setOnClickListener(this);
		mTvCheckDetail.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}


	private void initData() {
		
		mTvOrderNO.setText("交易流水号："+getIntent().getStringExtra("txNumber"));
		mTvPayStatus.setText("交易状态："+"已支付");
		// A missing "payMoney" extra falls back to 0.00. String concatenation prints a double in
		// Java's own format, so 0.00 shows as "0.0" and 12.5 shows as "12.5".
		mTvPayMoney.setText("支付金额："+getIntent().getDoubleExtra("payMoney", 0.00));
		mTvPayStyle.setText("支付方式："+getIntent().getStringExtra("payType"));
		
	}





	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_check_detail:
			Bundle bundle = new Bundle();
			// The order id goes under the key "id", which PayRecordDetailActivity reads in its
			// onResume.
			bundle.putString("id", getIntent().getStringExtra("orderId"));
			openActivity(PayRecordDetailActivity.class,bundle);
			break;
		case R.id.btn_go_bill:
			openActivity(PropertyBillListActivity.class);
			break;
		default:
			break;
			
		}
		// Runs after every click, including ids that reach the default branch, so any handled view
		// closes this screen.
		finish();
	}
}
