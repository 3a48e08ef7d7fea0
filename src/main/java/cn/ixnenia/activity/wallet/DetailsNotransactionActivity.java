/*
 * Shows the detail of one wallet transaction and lets the user pay it when it is an unpaid
 * outgoing one. The transaction number and a signed amount arrive as intent extras. onCreate finds
 * the views, then initData uses the amount's sign for a label and starts an authorised GET, and
 * setListener wires the pay button. MyHandler receives the reply on the main thread, stores it in
 * data, maps the server codes to Chinese labels and decides whether the pay button appears. A
 * click on that button hands data's transaction number to pay, which runs the payment flow and
 * reacts to its stages.
 */
package cn.ixnenia.activity.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ADetailedBean;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsNotransactionActivity extends BaseLibActivity implements
		View.OnClickListener {
	private String txNumber;
	private TextView txNumberS, createTimestamp, ownName, txType,
			textview_Project, textview_money, payChannelName, settlementStatus,
			otherPartyComments, text3s;
	private RelativeLayout text, texts, text2s;
	/**
	 * Filled only by MyHandler. The pay button stays hidden until then, so onClick can rely on
	 * this being set.
	 */
	private ADetailedBean.Data data;
	/**
	 * Created during field initialisation on the main thread, so replies are handled on the UI
	 * thread, where the views may be touched.
	 */
	private Handler myHandler = new MyHandler();
	/**
	 * Parsed from the "moner" extra. A negative value marks money going out, which is the only
	 * case in which the pay button can be shown.
	 */
	private Double moners;
	private String moner;
	private Button Payment_but;
	private ProgressiveDialog dialog;
	private OrderInfo orderInfo;
	private String orderNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.detailed_nopayment);
		setTitleInfo(LehomeApplication.font, "交易明细",
				String.valueOf((char) 0xe600), null);
		initView();
		initData();
		setListener();
	}

	protected void initView() {
		txNumberS = (TextView) findViewById(R.id.txNumber);
		createTimestamp = (TextView) findViewById(R.id.createTimestamp);
		ownName = (TextView) findViewById(R.id.ownName);
		txType = (TextView) findViewById(R.id.txType);
		textview_Project = (TextView) findViewById(R.id.textview_Project);
		textview_money = (TextView) findViewById(R.id.textview_money);
		payChannelName = (TextView) findViewById(R.id.payChannelName);
		settlementStatus = (TextView) findViewById(R.id.settlementStatus);
		otherPartyComments = (TextView) findViewById(R.id.otherPartyComments);
		text = (RelativeLayout) findViewById(R.id.text);
		texts = (RelativeLayout) findViewById(R.id.texts);
		text2s = (RelativeLayout) findViewById(R.id.text2s);
		text3s = (TextView) findViewById(R.id.textss);
		Payment_but = (Button) findViewById(R.id.Payment_but);
		// Hidden from the start, so it appears only if the reply's status and the amount's sign
		// allow paying.
		Payment_but.setVisibility(View.GONE);
		dialog = new ProgressiveDialog(this, "加载中");
		// Read here so that httpRequest, started later from initData, has it for the URL.
		txNumber = getIntent().getStringExtra("txNumber");

	}

	private void initData() {
		moner = getIntent().getStringExtra("moner");
		moners = Double.parseDouble(moner);
		// For example, "25.00" gives 25.0 and relabels the amount row as a transfer amount, while
		// "-25.00" or "0" keeps the layout's label.
		if (moners > 0) {
			text3s.setText("转账金额");
		}
		httpRequest();
	}

	private void setListener() {
		Payment_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Payment_but:
			pay(data.getTxNumber());
			break;
		default:
			break;
		}
	}

	//接口请求
	private void httpRequest() {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		// The saved token goes in an Access-Token header to authorise the request; the final true
		// flag is passed through to LeHomeRequest.
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(this,HttpUrl.adetailed(txNumber),params,myHandler, true);
	}

	private class MyHandler extends Handler {
		public void handleMessage(android.os.Message msg) {
			// A null object means there was no reply, and then nothing on screen changes.
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			try {
				if (responseInfo != null) {
					// JSONObject parses the raw result first, so text that is not valid JSON ends
					// in the JSONException branch below before Gson sees it.
					JSONObject jsonObj = new JSONObject(responseInfo.result.toString());
					GsonBuilder builder = new GsonBuilder();
					Gson gson = builder.generateNonExecutableJson().create();
					ADetailedBean info = gson.fromJson(jsonObj.toString(), new TypeToken<ADetailedBean>(){}.getType());
					data = info.getData();
					txNumberS.setText(data.getTxNumber().toString());
					createTimestamp.setText(data.getCreateTimestamp().toString());
					// Overwrites the text set just above with the timestamp, parsed as a long and
					// formatted as year-month-day only.
					createTimestamp.setText(TimeUtils.getFormatTime(Long.parseLong(data.getCreateTimestamp()), "yyyy-MM-dd"));
					ownName.setText(data.getOwnName().toString());
					// A type code not listed here leaves txType with the layout's text.
					if (data.getTxType().equals("toRecharge")) {
						txType.setText("直接充值");
					} else if (data.getTxType().equals("toOrder")) {
						txType.setText("购物");
					} else if (data.getTxType().equals("toBill")) {
						txType.setText("账单");
					} else if (data.getTxType().equals("toTransfer")) {
						txType.setText("转账");
					} else if (data.getTxType().equals("toWithdrawals")) {
						txType.setText("提现");
					} else if (data.getTxType().equals("toFees")) {
						txType.setText("物业");
					} else if (data.getTxType().equals("toDiffRecharge")) {
						txType.setText("差额充值");
					} else if (data.getTxType().equals("toRefund")) {
						txType.setText("退款");
					}
					textview_Project.setText(data.getDesc().toString());
					textview_money.setText(data.getMoney().toString());
					// The constant string comes first in these comparisons, so a null pay type
					// falls through to the unknown label instead of failing.
					if ("balancePay".equals(data.getPayType())) {
						payChannelName.setText("余额");
					} else if ("creditPay".equals(data.getPayType())) {
						payChannelName.setText("信用");
					} else if ("othePay".equals(data.getPayType())) {
						payChannelName.setText("第三方");
					} else {
						payChannelName.setText("未知");
					}

					// The first five statuses always hide the button. ongoing, create and wait
					// show it only when moners is negative: status "wait" with amount -12.5 shows
					// it with the in-progress label. The same status with 12.5 matches no branch,
					// so the status text and the hidden button stay as they were.
					if (data.getCompletionStatus().equals("close")) {
						settlementStatus.setText("关闭");
						Payment_but.setVisibility(View.GONE);
					} else if (data.getCompletionStatus().equals("complete")) {
						settlementStatus.setText("完成");
						Payment_but.setVisibility(View.GONE);
					} else if (data.getCompletionStatus().equals("refused")) {
						settlementStatus.setText("被拒绝");
						Payment_but.setVisibility(View.GONE);
					} else if (data.getCompletionStatus().equals("ime")) {
						settlementStatus.setText("无状态");
						Payment_but.setVisibility(View.GONE);
					} else if ("toAccount".equals(data.getCompletionStatus())) {
						settlementStatus.setText("已付款");
						Payment_but.setVisibility(View.GONE);
					} else if ("ongoing".equals(data.getCompletionStatus())
							&& moners < 0) {
						settlementStatus.setText("进行中");
						Payment_but.setVisibility(View.VISIBLE);
					} else if ("create".equals(data.getCompletionStatus())
							&& moners < 0) {
						settlementStatus.setText("进行中");
						Payment_but.setVisibility(View.VISIBLE);
					} else if ("wait".equals(data.getCompletionStatus())
							&& moners < 0) {
						settlementStatus.setText("进行中");
						Payment_but.setVisibility(View.VISIBLE);
					}

					// The comments field may be absent from the reply, and then the view keeps its
					// layout text.
					if (data.getOtherPartyComments() != null) {
						otherPartyComments.setText(data.getOtherPartyComments()
								.toString());
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		};
	}

	/**
	 * Does nothing when StringUtil.isEmpty reports the number empty. Otherwise Ipay receives an
	 * order built from the number and the TRADE10001 business code, plus a listener that is called
	 * for each stage of the flow.
	 */
	private void pay(String orderNumber) {
		if (!StringUtil.isEmpty(orderNumber)) {
			HttpPayFlowUtil.HttpPayFlowListener payFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {

				@Override
				public void payFlowDeal(Object... parames) {
					// The first argument is read as the stage. Failures while placing the order or
					// creating the cashier record show a toast, and the submit outcome opens the
					// result screen with true on success and false on failure.
					PayFlowEnum payFlowEnum = (PayFlowEnum) parames[0];
					switch (payFlowEnum) {
					case PayFlowEnumPlayOrder: {
						showToast("支付下单失败");
					}
						break;
					case PayFlowEnumPlayCashierNo: {
						showToast("创建收银流水失败");
					}
						break;
					case PayFlowEnumPlaySubmitPaySuccess: {
						HttpPayFlowUtil.startPayReselt(DetailsNotransactionActivity.this, "支付成功", "", true);
					}
						break;
					case PayFlowEnumPlaySubmitPayFailure: {
						HttpPayFlowUtil.startPayReselt(DetailsNotransactionActivity.this, "支付失败", "", false);
					}
						break;
					default:
						break;
					}
				}
			};
			HttpPayFlowUtil.Ipay(this,new SqbjCreateGigoldOrder(this, orderNumber, BizEntityEnum.TRADE10001.getCode()),payFlowListener);
		}
	}

}
