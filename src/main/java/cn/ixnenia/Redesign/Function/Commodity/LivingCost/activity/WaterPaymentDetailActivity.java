/*
 * Payment form for a water, electricity or gas bill. layout fills it from the
 * SaveLivingCostPayBean extra and its HttpBillSearchResp, turning bill amounts from hundredths
 * into yuan. It enables paying only when bill data exists and registers a weixinPay result
 * handler. payImmediately checks the amount, the agreement box and the server regex.
 * getCreateIndustryPayOrder then places the order, and on rspCd 00000 gotoPay hands it to
 * HttpPayFlowUtil. Results can come back four ways: the pay-flow listener, the weixinPay message,
 * onActivityResult and onPayEnd. Each recognised outcome opens PaymentResultActivity through
 * gotoPayResult and finishes this screen.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.CreatIndustryModel;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.LivingPayExtendBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PayChannelBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.SaveLivingCostPayBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request.HttpCreateIndustryReq;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpBillSearchResp;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpCreatIndustryResp;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.KJBankCardManage.util.MessageDialog;
import cn.ixnenia.Redesign.Function.OldClass.global.WebViewActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.GigoldCreateOrder;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.regex.Pattern;

@FLOW("livingPay")
@LAYOUT(R.layout.activity_livingpayment_detail)
public class WaterPaymentDetailActivity extends BaseActivity implements
		CyberPayListener {

	@ID(R.id.livingPayment_user)
	private TextView user;
	@ID(R.id.livingPayment_userName)
	private TextView userName;
	@ID(R.id.livingPayment_accountAmt)
	private TextView accountAmt;
	@ID(R.id.livingPayment_inputAmt)
	private EditText inputAmt;
	@ID(R.id.livingPayment_payAmtTxt)
	private TextView payAmtTxt;
	// 选中的缴费单位
	@ID(R.id.livingPayment_unit)
	private TextView unit;
	// 缴费类型
	@ID(R.id.livingPayment_detail_type)
	private TextView type;
	// 类型图片变化
	@ID(R.id.livingPayment_detail_typeImg)
	private ImageView typeImg;
	// 背景图片变化
	@ID(R.id.livingPayment_detail_imgBg)
	private RelativeLayout imgBg;
	// 协议
	@ID(R.id.livingPayment_livingAgree)
	private TextView livingAgree;
	// 协议框
	@ID(R.id.livingPayment_check)
	private CheckBox checkBox;
	// 立即缴费
	@ID(R.id.livingPayment_payImmediately)
	private Button payImmediately;
	// 是否同意协议
	private boolean isAgree = true;
	// 用户数据
	private HttpBillSearchResp billSearchBean;
	// 用户点击时传过来的bean对象
	private SaveLivingCostPayBean saveLivingCostPayBean;
	private ArrayList<PayChannelBean> payChannellist; // 支付通道
	private PayChannelBean channelToken;

	// 商户号
	public static String merId = "YOUR_MERCHANT_ID";
	// 金额
	private String amt;
	private String cashierJrnNo;

	@Override
	public void initTitleManager() {
		super.initTitleManager();
		this.getTitleManager().setTitle("生活缴费");
	}

	@Override
	protected void event() {
		payImmediately.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payImmediately();
			}
		});
		livingAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agreemnt();
			}
		});
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// isAgree mirrors the box, and the drawable is swapped by hand for both states.
				// payImmediately refuses to continue while it is false.
				if (isChecked) {
					isAgree = true;
					checkBox.setButtonDrawable(getResources().getDrawable(
							R.drawable.cells_bill_button_sel));
				} else {
					isAgree = false;
					checkBox.setButtonDrawable(getResources().getDrawable(
							R.drawable.cells_property_bill_button_2_1));
				}
			}
		});
	}

	// 协议
	private void agreemnt() {
		Bundle bundle = new Bundle();
		bundle.putString("url",
				"https://static-m.neighborhood.example/agreement/app/selfPayment.html");
		openActivity(WebViewActivity.class, bundle);
	}

	/**
	 * billSearchBean is only taken from the saveLivingCostPayBean extra. Without that bean, the
	 * bill fields stay at their layout defaults and the pay button is disabled.
	 */
	@Override
	protected void layout() {
		// 默认选中协议
		checkBox.setChecked(true);
		// getExtras() must be non-null. A payType other than WATER, ELECTRIC or GAS leaves the
		// type label and images unchanged.
		saveLivingCostPayBean = (SaveLivingCostPayBean) this.getIntent()
				.getExtras().get("saveLivingCostPayBean");
		// 上一个界面点击传过来的bean对象时
		if (saveLivingCostPayBean != null) {
			billSearchBean = saveLivingCostPayBean.getHttpBillSearchResp();
			unit.setText(saveLivingCostPayBean.getPaymentName());
			// 根据缴费类型更改图标及文字
			if ("WATER".equals(saveLivingCostPayBean.getPayType())) {
				// 水费
				type.setText("水费");
				imgBg.setBackgroundResource(R.drawable.convenience_pic_1_1080w);
				typeImg.setImageDrawable(getResources().getDrawable(
						R.drawable.home_convenience_button_1));
			} else if ("ELECTRIC".equals(saveLivingCostPayBean.getPayType())) {
				// 电费
				type.setText("电费");
				imgBg.setBackgroundResource(R.drawable.convenience_pic_2_1080w);
				typeImg.setImageDrawable(getResources().getDrawable(
						R.drawable.home_convenience_button_2));
			} else if ("GAS".equals(saveLivingCostPayBean.getPayType())) {
				// 燃气费
				type.setText("燃气费");
				imgBg.setBackgroundResource(R.drawable.convenience_pic_3_1080w);
				typeImg.setImageDrawable(getResources().getDrawable(
						R.drawable.home_convenience_button_3));
			}
		}
		// 用户信息
		if (billSearchBean != null) {
			// 用户编号
			user.setText(billSearchBean.getConsNo());
			// 欠费金额
			String amtSumYuan = PreciseCompute.div(
					(!TextUtils.isEmpty(billSearchBean.getAmtSum())) ? billSearchBean.getAmtSum() : "0", "100", 2);
			// 账户余额
			String prepBalYuan = PreciseCompute.div(
					(!TextUtils.isEmpty(billSearchBean.getPrepBal())) ? billSearchBean.getPrepBal() : "0", "100", 2);
			// Area city 100 relabels the amount row as 缴费金额 and hides the balance. Other areas
			// show the debt as a negative figure when it is above zero, and otherwise the prepaid
			// balance. Example: amtSum 12345 becomes 123.45 and is shown as -123.45. amtSum 0 with
			// prepBal 800 shows 8.00.
			if ("100".equals(saveLivingCostPayBean.getAreaCity())) {
				payAmtTxt.setText("缴费金额");
				accountAmt.setText(prepBalYuan);
				accountAmt.setVisibility(View.GONE);
			}else{
				accountAmt.setVisibility(View.VISIBLE);
				if(Double.parseDouble(amtSumYuan)>0)
					accountAmt.setText("-"+amtSumYuan);
				else
					accountAmt.setText(prepBalYuan);
				
			}
			// 输入金额提示语
			inputAmt.setHint(billSearchBean.getInputDesc());
			// Prepaid (flag 1) lets the user type an amount, which payImmediately checks against
			// the server expression. Postpaid (flag 2) fixes the input to the whole debt in yuan
			// and locks it. Any other flag leaves the field as laid out.
			if ("1".equals(billSearchBean.getPrepaidFlag())) {
				// 预付费
				inputAmt.setEnabled(true);
			} else if ("2".equals(billSearchBean.getPrepaidFlag())) {
				// 后付费
				inputAmt.setText(amtSumYuan);
				inputAmt.setEnabled(false);
			}
			// 用户姓名
			userName.setText(billSearchBean.getUserName());
			payImmediately.setEnabled(true);
		} else {
			payImmediately.setEnabled(false);
		}
		MessageManager manager = MessageManager.manager();
		// The handler is registered under weixinPay each time layout runs. args[0] must be an
		// Integer: 0 means success, and any other value means failure.
		manager.registMessage("weixinPay",
				new MessageAction(new MessageAction.MessageActionListener() {

					@Override
					public void actionMessage(Object... args) {
						int payResult = ((Integer) args[0]).intValue();

						if (payResult == 0) {
							// 成功
							gotoPayResult("支付成功", "", true);
							finish();
						} else {
							// 失败
							gotoPayResult("支付失败", "", false);
							finish();
						}
					}
				}));

	}

	// 立即缴费
	private void payImmediately() {
		// amt holds the entered amount in hundredths (price × 100). It is compared here and then
		// sent by getCreateIndustryPayOrder. Any exception thrown while converting or comparing
		// lands in the catch and shows the invalid-amount toast.
		String price = inputAmt.getText().toString();// 价格
		try {
			amt = PreciseCompute.mul(price, "100");

			if (MethodUtils.getInstance().judgeStrIsEmpty(price)) {
				showShortToast("请输入缴费金额");
				return;
			}
			// The amount may not be below the debt. With amtSum 5000, entering 40 gives 4000 and
			// the dialog appears. Entering 50 gives 5000 and passes.
			if(!TextUtils.isEmpty(billSearchBean.getAmtSum()) && Double.parseDouble(amt) < Double.parseDouble(billSearchBean.getAmtSum())){
				showDialogTips();
				return ;
			}
		} catch (Exception e) {
			showShortToast("请输入正确的缴费金额");
			return;
		}
		// The agreement is checked only after the amount checks pass.
		if (!isAgree) {
			showShortToast("请阅读并同意缴费服务协议");
			return;
		}
		if (billSearchBean != null) {
			if ("1".equals(billSearchBean.getPrepaidFlag())) {
				// Only prepaid accounts are matched, and the server regex is applied to the raw
				// yuan input, not amt. On a mismatch, the server's faildDesc is preferred as the
				// message.
				boolean match = Pattern.compile(billSearchBean.getExpression())
						.matcher(price).matches();
				if (!match) {
					if (!TextUtils.isEmpty(billSearchBean.getFaildDesc())) {
						showShortToast(billSearchBean.getFaildDesc());
					} else {
						showShortToast("请输入正确的缴费金额");
					}
					return;
				}
			}
			// 调用下单接口
			getCreateIndustryPayOrder();
		}
	}

	private void showDialogTips() {
		MessageDialog dialog = new MessageDialog(this, "", "金额必须大于等于欠费金额", "确定",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming the dialog empties the input so the user must enter a new
						// amount.
						inputAmt.setText("");
					}
				}, false);
		dialog.show();
	}

	// 调用下单接口
	private void getCreateIndustryPayOrder() {
		// The progress dialog is dismissed in all three callbacks below. The request stays
		// asynchronous, so nothing after submitRequest waits for it.
		final ProgressDialogUtil dialog = new ProgressDialogUtil(this);
		dialog.show();
		HttpCreateIndustryReq req = new HttpCreateIndustryReq();
		CreatIndustryModel model = new CreatIndustryModel();
		// The amount is amt in hundredths, the industry type is fixed as CMPAY, and the merchant
		// is the static merId.
		model.setProjectType(saveLivingCostPayBean.getPayType()); 
		model.setIndustryType("CMPAY");
		model.setAmount(amt);  // 支付金额
		model.setConsNo(billSearchBean.getConsNo()); // 用户编号
		model.setContNo(billSearchBean.getContNo());  //  ---合同号
		model.setMerId(merId);  // 商户号
		model.setOrigin("APP"); // 来源
		model.setAreaPro(saveLivingCostPayBean.getAreaPro()); // 地区编号
		model.setAreaCity(saveLivingCostPayBean.getAreaCity());
		LivingPayExtendBean bean = new LivingPayExtendBean();
		bean.setPaymentName(saveLivingCostPayBean.getPaymentName());
		// Extend data is the JSON of a bean holding only the payment name. serializeNulls keeps a
		// null name as an explicit null field.
		String bz = new GsonBuilder().serializeNulls().create().toJson(bean);
		model.setExtendData(bz);
		req.setActivity(this);
		req.setUrl(HttpUrl.getCreateIndustryPayOrder());
		req.setHttpRequestModel(model);
		req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpCreateIndustryReq>() {

			@Override
			public void responseSuccess(HttpCreateIndustryReq request) {
				dialog.dismiss();
				HttpCreatIndustryResp httpResponseModel = request
						.getHttpResponseModel();
				// Only 00000 goes on to payment. It passes the same amt, the shown fee-type label
				// as body, and NO-NEED-TO-NOTIFY. Other codes show rspInf.
				if ("00000".equals(httpResponseModel.getRspCd())) {
					// 下单成功，跳转支付
					gotoPay(
							httpResponseModel.getIndustryPayNo(),
							amt,
							merId,
							"公共事业缴费",
							type.getText().toString(),
							"NO-NEED-TO-NOTIFY");
				} else {
					showShortToast(httpResponseModel.getRspInf());
				}
			}

			@Override
			public void responseFaile(Object... request) {
				// Transport failures and errors only close the dialog and show no message.
				dialog.dismiss();
			}

			@Override
			public void responseError(Object... request) {
				dialog.dismiss();
			}
		});

		req.submitRequest();
	}

	/**
	 * 跳转支付
	 * 
	 * @param orderNo 订单号
	 * @param amount	金额
	 * @param merchantId	商户号
	 * @param subject	商品名称
	 * @param body	商品具体描述
	 * @param isNotify	是否需要回调通知
	 */
	private void gotoPay(final String orderNo, final String amount,
			final String merchantId, final String subject, String body, String isNotify) {

		HttpPayFlowUtil.HttpPayFlowListener listener = new HttpPayFlowUtil.HttpPayFlowListener() {

			@Override
			public void payFlowDeal(Object... request) {

				// request[0] is always a PayFlowEnum. Only submit failure carries a message in
				// request[1], which is shown on the result screen.
				PayFlowEnum enums = (PayFlowEnum) request[0];
				switch (enums) {
				case PayFlowEnumPlayOrder:
					// 重新创建订单失败
					gotoPayResult("支付失败", "", false);
					finish();
					break;
				case PayFlowEnumPlayCashierNo:
					// 重新获取现金账单号失败
					gotoPayResult("支付失败", "", false);
					finish();
					break;
				case PayFlowEnumPlaySubmitPaySuccess:
					String payType = (String) request[1];
					// Success is reported when there is no third argument, or when it is not
					// CashierChannelData. If it is CashierChannelData, the case ends without
					// opening a result screen or finishing.
					if (request.length == 3) {
						if (!(request[2] instanceof CashierChannelData)) {
							gotoPayResult("支付成功", "", true);
							finish();
							return;
						}
					} else {
						gotoPayResult("支付成功", "", true);
						finish();
						return;
					}
					// 支付成功
					break;
				case PayFlowEnumPlaySubmitPayFailure:
					// 支付失败
					String failStr = (String) request[1];
					gotoPayResult("支付失败", failStr, false);
					finish();
					break;
				default:
					break;
				}
			}
		};

		GigoldCreateOrder gigoldCreateOrder = new GigoldCreateOrder(this,
				orderNo, amount, merchantId, BizEntityEnum.PUC10001.getCode(), // 主营类目的编码
				subject, body, isNotify);

		// HttpPayFlowUtil runs the payment steps and reports each outcome back through listener.
		HttpPayFlowUtil.Ipay(this, gigoldCreateOrder, listener);
	}

	/**
	 * requestCode and resultCode are ignored. The returned extras must hold pay_result, and
	 * success, fail and cancel are matched ignoring case. Any other value leaves this screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		String payResultString = bundle.getString("pay_result");
		if (payResultString.equalsIgnoreCase("success")) {
			// 成功
			gotoPayResult("支付成功", "", true);
			finish();
		} else if (payResultString.equalsIgnoreCase("fail")) {
			// 失败
			gotoPayResult("支付失败", "", false);
			finish();
		} else if (payResultString.equalsIgnoreCase("cancel")) {
			// 取消
			gotoPayResult("支付失败", "用户放弃付款", false);
			finish();
		}
	}

	@Override
	public void onPayEnd(String err) {
		// The CyberPayListener code is mapped to an index: 01 is success, 02 is failure and 03 is
		// user cancel. Any other code leaves num at -1, so nothing is shown and the screen stays
		// open.
		int num = -1;
		switch (err) {
		case "01":
			num = 0;
			break;
		case "02":
			num = 1;
			break;
		case "03":
			num = 2;
			break;
		default:
			break;
		}
		switch (num) {
		case 0:
			// 支付成功
			gotoPayResult("支付成功", "", true);
			finish();
			break;
		case 1:
			// 支付失败
			gotoPayResult("支付失败", "", false);
			finish();
			break;
		case 2:
			// 用户放弃支付
			gotoPayResult("支付失败", "用户放弃付款", false);
			finish();
			break;

		}

	}

	/**
	 * 支付结果提示
	 */
	private void gotoPayResult(String title, String desc, boolean isSuccess) {
		// PaymentResultActivity reads the title and isSuccess keys. desc is packed too, but that
		// screen does not read it.
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("desc", desc);
		bundle.putBoolean("isSuccess", isSuccess);
		openActivity(PaymentResultActivity.class, bundle);
	}


}
