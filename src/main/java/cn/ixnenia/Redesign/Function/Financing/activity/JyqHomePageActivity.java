/*
 * Shows a fund account screen in one of two pages: a not-opened page with an account-opening
 * button, or an opened-account page with yesterday's profit, total assets, per-ten-thousand
 * earnings, cumulative earnings, a line chart and four collapsible info sections. Each onResume
 * sends an account query. A successful answer fills and shows the opened page, and the error codes
 * J1103 and J0500 (when not logged in) show the not-opened page. Every query result is stored both
 * in fundAct and in LehomeApplication.STORE_BEAN, which the click handlers and later requests
 * read. Turn-in and turn-out buttons first send an authorization request, and only a successful
 * answer opens the next screen with a filled bean.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.PurchaseauthReq;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.QueryFundAcInfReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.AnnualYieldBean;
import cn.ixnenia.Redesign.Function.Financing.model.response.HttpQueryFundInfoResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.PurchaseauthResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.RedemptionAuthResp;
import cn.ixnenia.Redesign.Function.Financing.util.ConfirmDialog;
import cn.ixnenia.Redesign.Function.Financing.util.GraphView;
import cn.ixnenia.Redesign.Function.Financing.util.JyqGragViewData;
import cn.ixnenia.Redesign.Function.Financing.util.JyqHomeOnClick;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.Financing.util.RiseNumberTextView;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixUserLoginRequest;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.NoteUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * The root container holds exactly one of the two pages inflated in layout(); every switch calls
 * removeAllViews before addView.
 */
@LAYOUT(value = R.layout.fragment_jyq_layout)
public class JyqHomePageActivity extends BaseActivity {

	private Button back;

	private TextView detail;

	@ID(value = R.id.fragment_jyq_layout)
	private LinearLayout layout;
	/**
	 * Both pages are inflated once in layout() and reused on every switch, so their views keep the
	 * values set by earlier refreshes.
	 */
	private View home_kh;
	private View home_nkh_new;

	private RelativeLayout introduction;
	private LinearLayout introduction_ll;
	private ImageView introImg;

	private RelativeLayout riskCue;
	private ImageView riskImg;
	private LinearLayout rislCue_ll;

	private RelativeLayout timeRule;
	private ImageView timeRuleImg;
	private LinearLayout timeRule_ll;

	private RelativeLayout company;
	private ImageView companyImg;
	private LinearLayout company_ll;

	private RiseNumberTextView yestoday_sum;

	private RiseNumberTextView total_sum;

	private RiseNumberTextView wan_profit;

	private RiseNumberTextView cumulative;

	private Button calculation;

	/**
	 * layout() reassigns this field to the container found in home_kh, so setGraph draws the chart
	 * into the opened-account page.
	 */
	@ID(value = R.id.jyq_graph)
	private LinearLayout graph;

	private RelativeLayout wan_rl;

	private RelativeLayout totalPro_rl;
	private GraphView graphView;

	private ImageButton profDesBtn;

	private Button turnIn;
	private Button turnOut;

	private Button kt_make;
	private Button jiyq_ktBtn;
	/**
	 * Each flag records whether its section body is visible. introFlag starts true, so the first
	 * click on the introduction header hides it; the other three start false, so their first click
	 * shows the body.
	 */
	private boolean introFlag = true;
	private boolean rislCueFlag = false;
	private boolean timeRuleFlag = false;
	private boolean companyFlag = false;
	private boolean animFlag = true;

	/**
	 * REFRESHTATOLRUN schedules a delayed update of total_sum, and REFRESHTATOL carries the text
	 * that is finally applied.
	 */
	private static final int REFRESHTATOLRUN = 3;
	private static final int REFRESHTATOL = 4;
	private static final int ANIMRUN = 9;

	private TurnInBean turnInBean;
	private TurnOutBean turnOutBean;
	
	/**
	 * Holds "notKh" or "alreadyKh" depending on the page last shown, and is passed to the
	 * calculator and profit description screens.
	 */
	private String flag;
	/**
	 * Set to true only when the query returns J0500 while STORE_BEAN.ISLOGIN is false; the success
	 * and J1103 paths clear it. While it is true, the open-account button goes to the SMS login
	 * screen.
	 */
	private boolean isGotoLogin = false;
	private Thread thread;
	/**
	 * Last account query result, from either a success or an OperationError body; sendPurchaseauth
	 * reads its user name when a bank card must be added.
	 */
	private HttpQueryFundInfoResp fundAct;
	/**
	 * Created while the activity is constructed, so it is bound to the main looper and its
	 * messages run on the UI thread, even when they are sent from the worker thread below.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// The one-second wait runs on a new thread so the UI thread is not blocked; the
			// REFRESHTATOL message then updates the view on the UI thread.
			if (msg.what == REFRESHTATOLRUN) {
				final String total = (String) msg.obj;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							sendHandlerMsg(REFRESHTATOL, total);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();

			} else if (msg.what == REFRESHTATOL) {
				String total = (String) msg.obj;
				total_sum.setText(total);
			}
		}
	};

	/**
	 * One listener for every clickable view wired in event(); it dispatches on the view id.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 基金介绍
			case R.id.fund_introduction:
				// Each section toggle hides or shows the body, flips the flag and sets the arrow's
				// absolute angle: 180 when shown, 0 when hidden.
				if (introFlag) {
					introduction_ll.setVisibility(View.GONE);
					introFlag = false;
					rotateMark(0, introImg);
				} else {
					introduction_ll.setVisibility(View.VISIBLE);
					introFlag = true;
					rotateMark(180, introImg);
				}
				break;
			// 风险提示
			case R.id.fund_riskCue:
				if (rislCueFlag) {
					rislCue_ll.setVisibility(View.GONE);
					rislCueFlag = false;
					rotateMark(0, riskImg);
				} else {
					rislCue_ll.setVisibility(View.VISIBLE);
					rislCueFlag = true;
					rotateMark(180, riskImg);
				}
				break;
			// 运作时间
			case R.id.fund_timeRule:
				if (timeRuleFlag) {
					timeRule_ll.setVisibility(View.GONE);
					timeRuleFlag = false;
					rotateMark(0, timeRuleImg);
				} else {
					timeRule_ll.setVisibility(View.VISIBLE);
					timeRuleFlag = true;
					rotateMark(180, timeRuleImg);
				}
				break;
			// 基金公司
			case R.id.fund_company:
				if (companyFlag) {
					company_ll.setVisibility(View.GONE);
					companyFlag = false;
					rotateMark(0, companyImg);
				} else {
					company_ll.setVisibility(View.VISIBLE);
					companyFlag = true;
					rotateMark(180, companyImg);
				}
				break;
			// 吉有钱收益计算器
			case R.id.jiyq_calculation:
				// When the user is not logged in, a login request is started instead of opening
				// the calculator.
				if (LehomeApplication.STORE_BEAN.ISLOGIN) {
					// averageFeeRat is filled by setNkhData, which runs from setNotKt, and by the
					// graph that setAlreadyKt draws. While it is null, this click does nothing.
					if (LehomeApplication.STORE_BEAN != null
							&& LehomeApplication.STORE_BEAN.averageFeeRat != null) {
						JyqHomeOnClick.gotoProfitCalculActivity(
								JyqHomePageActivity.this, flag,
								LehomeApplication.STORE_BEAN.averageFeeRat);
					}
				} else {
					HttpBriviLixUserLoginRequest.login(JyqHomePageActivity.this, true);
				}
				break;
			// 折线图，跳转七日收益率页面
			case R.id.jyq_graph:
				// The chart opens the rate screen in "week" mode, and both per-ten-thousand
				// entries open it in "wan" mode.
				JyqHomeOnClick.gotoReturnRateActivity(JyqHomePageActivity.this,
						"week");
				break;
			// 跳转万份收益页面
			case R.id.wan_rl:
				JyqHomeOnClick.gotoReturnRateActivity(JyqHomePageActivity.this,
						"wan");
				break;
			// 跳转收益详情页面
			case R.id.totalPro_rl:
				// Profit details need a login. The yesterday and cumulative values below open the
				// same screen without this check.
				if (LehomeApplication.STORE_BEAN.ISLOGIN) {
					JyqHomeOnClick.gotoProfitDetailActivity(
							JyqHomePageActivity.this, "profitDetail");
				} else {
					HttpBriviLixUserLoginRequest.login(JyqHomePageActivity.this, true);
				}
				break;
			// 吉有钱开通转入按钮
			case R.id.jiyq_turnIn:
			// The open button, shown while the total is "0.00", and the turn-in button, shown
			// otherwise, start the same purchase authorization.
			case R.id.jiyq_kt_make:
				if (LehomeApplication.STORE_BEAN.ISLOGIN) {
					sendPurchaseauth();
				} else {
					HttpBriviLixUserLoginRequest.login(JyqHomePageActivity.this, true);
				}
				break;
			// 跳转昨日分红详情页面
			case R.id.jiyq_yestoday_sum:
			case R.id.jyq_cumulative:
				JyqHomeOnClick.gotoProfitDetailActivity(JyqHomePageActivity.this,
						"profitDetail");
				break;
			// 跳转总资产详情页面
			case R.id.jiyq_total_sum:
				JyqHomeOnClick.gotoProfitDetailActivity(JyqHomePageActivity.this,
						"turnAll");
				break;
			// 吉有钱收益描述信息
			case R.id.jiyq_profDesc:
				if (LehomeApplication.STORE_BEAN.ISLOGIN) {
					if (LehomeApplication.STORE_BEAN != null
							&& LehomeApplication.STORE_BEAN.averageFeeRat != null) {
						JyqHomeOnClick.gotoProfitDescriptionActivity(
								JyqHomePageActivity.this, flag,
								LehomeApplication.STORE_BEAN.averageFeeRat);
					}
				} else {
					HttpBriviLixUserLoginRequest.login(JyqHomePageActivity.this, true);
				}
				break;
			// 吉有钱转出按钮
			case R.id.jiyq_turnOut:
				// Reads the text currently shown. During the second after a refresh, that is the
				// total minus yesterday's profit. Empty text does nothing, and only a parsed value
				// above zero starts redemption authorization.
				String total = total_sum.getText().toString();
				if (!MethodUtils.getInstance().judgeStrIsEmpty(total)) {
					if (Double.parseDouble(total) > 0) {
						sendRedemptionAuth();
						;
					} else {
						Toast.makeText(JyqHomePageActivity.this,
								"您的总资产为0.00元，无需转出", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// 跳转万份收益页面
			case R.id.jiyq_nkt_wan:
				JyqHomeOnClick.gotoReturnRateActivity(JyqHomePageActivity.this,
						"wan");
				break;
			// 未开通时的开户按钮
			case R.id.jiyq_nkt_new_makeMoney:
				// A stored token and a cleared isGotoLogin lead to the account-opening form with
				// the queried user name. If no query result is stored yet, a login request starts.
				// Any other state goes to SMS login.
				if (!isGotoLogin && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance(JyqHomePageActivity.this).getToken())) {
					if (fundAct != null) {
						JyqHomeOnClick.gotoPrefectInformationActivity(
								JyqHomePageActivity.this, fundAct.getUsrName(), "kh");
					} else {
						HttpBriviLixUserLoginRequest.login(JyqHomePageActivity.this, true);
					}

				} else {
					Intent intent = new Intent(JyqHomePageActivity.this,
							LoginBySmsActivity.class);
					startActivity(intent);
				}
				break;
			// 跳转吉有钱详情页面
			case R.id.jyq_nkt_new_detail_tv:
				gotoJyqDetail();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void layout() {
		getTitleManager().getTitleLayout().setVisibility(View.GONE);
		getTitleManager().setTitle("吉有钱");
		getTitleManager().getRightText().setText("安全卡");
		getTitleManager().getRightText().setVisibility(View.VISIBLE);
		getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JyqHomePageActivity.this, SafeCardActivity.class);
				startActivity(intent);
			}
		});
		home_kh = LayoutInflater.from(this).inflate(R.layout.activity_jyq_home,
				null);

		introduction = (RelativeLayout) home_kh
				.findViewById(R.id.fund_introduction);
		introduction_ll = (LinearLayout) home_kh
				.findViewById(R.id.introduction_content_ll);
		introImg = (ImageView) home_kh.findViewById(R.id.introImg);

		riskCue = (RelativeLayout) home_kh.findViewById(R.id.fund_riskCue);
		riskImg = (ImageView) home_kh.findViewById(R.id.riskImg);
		rislCue_ll = (LinearLayout) home_kh
				.findViewById(R.id.rislCue_content_ll);

		timeRule = (RelativeLayout) home_kh.findViewById(R.id.fund_timeRule);
		timeRuleImg = (ImageView) home_kh.findViewById(R.id.timeRuleImg);
		timeRule_ll = (LinearLayout) home_kh
				.findViewById(R.id.timeRule_content_ll);

		company = (RelativeLayout) home_kh.findViewById(R.id.fund_company);
		companyImg = (ImageView) home_kh.findViewById(R.id.companyImg);
		company_ll = (LinearLayout) home_kh
				.findViewById(R.id.company_content_ll);

		yestoday_sum = (RiseNumberTextView) home_kh
				.findViewById(R.id.jiyq_yestoday_sum);
		total_sum = (RiseNumberTextView) home_kh
				.findViewById(R.id.jiyq_total_sum);
		wan_profit = (RiseNumberTextView) home_kh
				.findViewById(R.id.jyqhome_wan_profit);
		cumulative = (RiseNumberTextView) home_kh
				.findViewById(R.id.jyq_cumulative);
		calculation = (Button) home_kh.findViewById(R.id.jiyq_calculation);
		wan_rl = (RelativeLayout) home_kh.findViewById(R.id.wan_rl);
		totalPro_rl = (RelativeLayout) home_kh
				.findViewById(R.id.totalPro_rl);

		graph = (LinearLayout) home_kh.findViewById(R.id.jyq_graph);

		profDesBtn = (ImageButton) home_kh.findViewById(R.id.jiyq_profDesc);

		turnIn = (Button) home_kh.findViewById(R.id.jiyq_turnIn);

		turnOut = (Button) home_kh.findViewById(R.id.jiyq_turnOut);

		kt_make = (Button) home_kh.findViewById(R.id.jiyq_kt_make);

		home_nkh_new = LayoutInflater.from(this).inflate(
				R.layout.activity_jyq_nkt_new, null);
		jiyq_ktBtn = (Button) home_nkh_new
				.findViewById(R.id.jiyq_nkt_new_makeMoney);
		detail = (TextView) home_nkh_new.findViewById(R.id.jyq_nkt_new_detail_tv);
		back = (Button) home_nkh_new.findViewById(R.id.jyq_nkt_new_back);

		// Default state before any account data has arrived.
		layout.removeAllViews();
		getTitleManager().getTitleLayout().setVisibility(View.GONE);
		layout.addView(home_nkh_new);
		flag = "notKh";

	}

	@Override
	public void event() {

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishBase();
			}
		});

		graph.setOnClickListener(onClick);
		introduction.setOnClickListener(onClick);
		riskCue.setOnClickListener(onClick);
		timeRule.setOnClickListener(onClick);
		company.setOnClickListener(onClick);

		yestoday_sum.setOnClickListener(onClick);
		cumulative.setOnClickListener(onClick);
		total_sum.setOnClickListener(onClick);
		calculation.setOnClickListener(onClick);
		wan_rl.setOnClickListener(onClick);
		totalPro_rl.setOnClickListener(onClick);
		turnIn.setOnClickListener(onClick);
		turnOut.setOnClickListener(onClick);
		profDesBtn.setOnClickListener(onClick);
		kt_make.setOnClickListener(onClick);
		jiyq_ktBtn.setOnClickListener(onClick);
		detail.setOnClickListener(onClick);
	}

	@Override
	public void onResume() {
		sendQueryFundAcInf();
		super.onResume();
	}

	/**
	 * Without a stored token, no request is sent; the not-opened page is shown directly and the
	 * title is hidden.
	 */
	public void refreshJyq() {
		if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(JyqHomePageActivity.this).getToken())) {
			 sendQueryFundAcInf();
		} else {
			layout.removeAllViews();
			getTitleManager().getTitleLayout().setVisibility(View.GONE);
			layout.addView(home_nkh_new);
			flag = "notKh";
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 设置已开通基金账户的展示界面
	 * 
	 * @param jsonBeanResponse
	 */
	private void setAlreadyKt(HttpQueryFundInfoResp jsonBeanResponse) {
		// The data and chart are filled before home_kh is attached, so the page appears already
		// populated.
		getTitleManager().getTitleLayout().setVisibility(View.VISIBLE);
		// 设置基本的数据内容
		 setKhData(jsonBeanResponse);
		 setGraph(jsonBeanResponse);

		flag = "alreadyKh";

		layout.removeAllViews();
		layout.addView(home_kh);
		// The intro arrow is turned to match the current introFlag state that the toggle expects.
		rotateMark(introFlag ? 180 : 0, introImg);
	}



	/**
	 * 设置未开通基金界面
	 * 
	 * @param jsonBeanResponse
	 */
	private void setNotKt(HttpQueryFundInfoResp jsonBeanResponse) {
		// Hides the title bar again, since setAlreadyKt may have shown it.
		getTitleManager().getTitleLayout().setVisibility(View.GONE);
		 // Computes the average and current seven-day rates into STORE_BEAN, which the calculator
		 // and description clicks require.
		 setNkhData(jsonBeanResponse);
		 layout.removeAllViews();
		 layout.addView(home_nkh_new);
		 flag = "notKh";
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	private void sendHandlerMsg(int what, Object obj) {
		// Handler.sendMessage may be called from any thread, which lets the worker thread in
		// handleMessage use this helper.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * 提示未设置支付密码，点击跳转到设置密码页面
	 */
	private void showPwdTipsDialog() {
		// The confirm button opens the pay-password change screen; the dialog is raised when
		// purchase authorization returns J0501.
		ConfirmDialog dialog = new ConfirmDialog(this, R.drawable.pop_ico_info_1,
				"基金账户未设置支付密码，无法转入", "", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到更改支付密码的页面
				JyqHomeOnClick.gotoChangePayPwdActivity(JyqHomePageActivity.this);
			}
		}, "设置支付密码", true);

		dialog.show();
	}

	/**
	 * 返回信息转换成bean
	 * 
	 * @param obj
	 * @return 基金账户信息
	 */
	private HttpQueryFundInfoResp gsonData(JSONObject obj) {
		// Parses the JSON text into the account response with Gson, using a TypeToken for the
		// target type.
		Gson gson = new Gson();
		TypeToken<HttpQueryFundInfoResp> typeToken = new TypeToken<HttpQueryFundInfoResp>() {};
		HttpQueryFundInfoResp jsonBeanResponse = gson.fromJson(obj.toString(),
				typeToken.getType());
		return jsonBeanResponse;
	}


	/**
	 * 设置已开通的页面的数据
	 * 
	 * @param jsonBeanResponse
	 */
	private void setKhData(HttpQueryFundInfoResp jsonBeanResponse) {
		// 设置基金昨日分红
		if (!MethodUtils.getInstance().judgeStrIsEmpty(
				jsonBeanResponse.getLastFee())) {
			// The last fee is passed to PreciseCompute.div with 100 and scale 2, and the result is
			// cast to float for the counting view.
			double div = PreciseCompute.div(
					Double.parseDouble(jsonBeanResponse.getLastFee()), 100, 2);
			float parseFloat = (float) div;

			// A value of exactly zero shows a "no earnings" text instead of running a count-up
			// animation.
			if (parseFloat == 0.0f) {
				yestoday_sum.setText("暂无收益");
			} else {
				yestoday_sum.withNumber(parseFloat);
				// "##0.00" always prints at least one integer digit and two decimals, so 0.5 shows
				// as "0.50".
				DecimalFormat decimal = new DecimalFormat("##0.00");
				yestoday_sum.setFormat(decimal);
				yestoday_sum.setDuration(1000);
				yestoday_sum.start();
			}
		}

		// 设置基金累计金额(总资产)
		if (!MethodUtils.getInstance().judgeStrIsEmpty(
				jsonBeanResponse.getCustTotalAmt())
				&& !MethodUtils.getInstance().judgeStrIsEmpty(
						jsonBeanResponse.getLastFee())) {

			// Both values go through PreciseCompute.div with "100" and scale 2, so an all-zero
			// total compares equal to "0.00" and switches the buttons below.
			String profit = PreciseCompute.div(
					LehomeApplication.STORE_BEAN.fundAct.getLastFee(), "100", 2);
			String total = PreciseCompute.div(
					LehomeApplication.STORE_BEAN.fundAct.getCustTotalAmt(),
					"100", 2);

			// With a non-zero total, turn-in and turn-out are shown; with a zero total, only the
			// open button is shown.
			if (!"0.00".equals(total)) {
				kt_make.setVisibility(View.GONE);
				turnIn.setVisibility(View.VISIBLE);
				turnOut.setVisibility(View.VISIBLE);
			} else {
				kt_make.setVisibility(View.VISIBLE);
				turnIn.setVisibility(View.GONE);
				turnOut.setVisibility(View.GONE);
			}
			// total_sum first shows the total minus yesterday's profit. About one second later,
			// the REFRESHTATOL message replaces it with the full total, which roughly matches the
			// 1000 ms count-up of yesterday's profit.
			String format = PreciseCompute.sub(total, profit);

			total_sum.setText(format);
			sendHandlerMsg(REFRESHTATOLRUN, PreciseCompute.div(
					LehomeApplication.STORE_BEAN.fundAct.getCustTotalAmt(), "100", 2));
		}

		// 设置基金万元收益
		if (!MethodUtils.getInstance().judgeStrIsEmpty(
				jsonBeanResponse.getFeeRat())) {
			// The per-ten-thousand value is shown as received, with no scaling.
			wan_profit.setText(jsonBeanResponse.getFeeRat());
		}

		// 设置基金累计收益
		if (!MethodUtils.getInstance().judgeStrIsEmpty(
				jsonBeanResponse.getCustEarnTotalAmt())) {
			double div = PreciseCompute.div(
					Double.parseDouble(jsonBeanResponse.getCustEarnTotalAmt()),
					100, 2);
			// The zero case is written out because String.valueOf(0.0) gives "0.0". Other values
			// use String.valueOf, so 1.5 shows as "1.5".
			if (div == 0) {
				cumulative.setText("0.00");
			} else {
				cumulative.setText(String.valueOf(div));
			}

		}
	}

	/**
	 * 根据七日年化收益率列表计算当前及平均收益率
	 * 
	 * @param fundAct
	 */
	private void setNkhData(HttpQueryFundInfoResp fundAct) {

		// Sums every non-empty sevenDayFeeRat in the profit list, starting from "0". The
		// currentFeeRat comes from the last entry, and only if that entry is non-empty. With an
		// empty list or a null response, STORE_BEAN keeps its earlier values.
		if (fundAct != null && fundAct.getProfitList().size() > 0) {
			// 七天年化收益率
			String pro = "0";
			for (int i = 0; i < fundAct.getProfitList().size(); i++) {
				String sevenDayFeeRat = ((AnnualYieldBean) fundAct.getProfitList().get(i))
						.getSevenDayFeeRat();
				if (!MethodUtils.getInstance().judgeStrIsEmpty(sevenDayFeeRat)) {
					pro = PreciseCompute.add(pro, sevenDayFeeRat);
					if (i == (fundAct.getProfitList().size() - 1)) {
						double currentFeeRat = Double.parseDouble(sevenDayFeeRat);
						LehomeApplication.STORE_BEAN.currentFeeRat = currentFeeRat;
					}
				}
			}
			// The divisor is fixed at "7" with scale 5, whatever the list size or the number of
			// skipped entries; for example, entries "3" and "4" give 7 divided by 7.
			LehomeApplication.STORE_BEAN.averageFeeRat = PreciseCompute.div(pro, "7", 5);
		}

	}

	/**
	 * 设置折线图数据内容
	 * 
	 * @param jsonBeanResponse
	 */
	private void setGraph(HttpQueryFundInfoResp jsonBeanResponse) {
		// The chart spans the full screen width and is 180 dp tall, converted to pixels.
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = MethodUtils.getInstance().dip2px(this, 180);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
				height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		int count = 4;
		// The chart view is built from the response by JyqGragViewData.getLineData with count 4.
		graphView = JyqGragViewData.getLineData(jsonBeanResponse, this, count);

		// Clears the previous chart first, so repeated refreshes do not stack charts in the
		// container.
		graph.removeAllViews();
		graph.addView(graphView, layoutParams);
	}

	/***************************** 网络请求 *********************************/
	// 吉有钱账户信息查询数据
	public void sendQueryFundAcInf() {
		// Queries the fixed fund identifiers. The response decides which page is shown and updates
		// fundAct and STORE_BEAN.
		QueryFundAcInfReq req = new QueryFundAcInfReq();
		req.setFundCorpId("10000");
		req.setFundNo("1000");
		String url = UrlManager.QUERYFUNDACINFO;
			JsonBeanRequestEngine.Builder<HttpQueryFundInfoResp> builder =
					new JsonBeanRequestEngine.Builder<HttpQueryFundInfoResp>(this, url, HttpQueryFundInfoResp.class);
			builder.setReqEntity(req).create().
					asyncRequest(new IJsonBeanListenerImpl<HttpQueryFundInfoResp>(this, false) {
						@Override
						public void onError(VolleyError error) {
							// OperationError carries a response code and text from the server. Any
							// other VolleyError goes to showErrorMsg.
							if (error instanceof OperationError) {

								OperationError operationError = (OperationError) error;
								String rspInf = operationError.getOperationInfo().getRspInf();
								String rspCd = operationError.getOperationInfo().getRspCd();
								// J1103 still carries an account body, which is parsed from the
								// error and drives the not-opened page. The user is marked as
								// logged in.
								if ("J1103".equals(rspCd)) {
									//基金账户未开通
									isGotoLogin = false;
									LehomeApplication.STORE_BEAN.ISLOGIN = true;
									fundAct = operationError.getResponse(HttpQueryFundInfoResp.class);
									LehomeApplication.STORE_BEAN.fundAct = fundAct;
									setNotKt(fundAct);
								} else if ("J0500".equals(rspCd)) {
									//未登录
									if (LehomeApplication.STORE_BEAN.ISLOGIN) {
										HttpBriviLixUserLoginRequest.login(JyqHomePageActivity.this, true);
										isGotoLogin = false;
									} else {
										isGotoLogin = true;
										fundAct = operationError.getResponse(HttpQueryFundInfoResp.class);
										LehomeApplication.STORE_BEAN.fundAct = fundAct;
										setNotKt(fundAct);
									}

								} else {
									// For any other code, the server text is shown if present,
									// otherwise a generic query-failure message.
									if (!TextUtils.isEmpty(rspInf)) {
										NoteUtil.showSpecToast(JyqHomePageActivity.this, rspInf);
									} else {
										NoteUtil.showSpecToast(JyqHomePageActivity.this, "基金账户信息查询失败");
									}
								}
							} else {
								showErrorMsg(error, true);
							}
						}

						@Override
						public void onResponse(HttpQueryFundInfoResp response) {
							try {
								// Stores the state before setAlreadyKt, because setKhData reads
								// STORE_BEAN.fundAct.
								isGotoLogin = false;
								LehomeApplication.STORE_BEAN.ISLOGIN = true;
								fundAct = response;
								LehomeApplication.STORE_BEAN.fundAct = fundAct;
								setAlreadyKt(fundAct);
							} catch (Exception e) {
								// A rendering failure is only printed, so the page can stay in a
								// partly filled state.
								e.printStackTrace();
							}
						}
					});
	}

	// 吉有钱购买权限获取
	private void sendPurchaseauth() {
		// The progress dialog is dismissed in both callbacks. A new TurnInBean is made for each
		// click and handed to the turn-in screen on success.
		final SafeProgressDialog pdialog = new SafeProgressDialog(this,"");  
		pdialog.show();

		turnInBean = new TurnInBean();
		turnInBean.setFundCorpId("10000");
		PurchaseauthReq req = new PurchaseauthReq();
		req.setFundCorpId(turnInBean.getFundCorpId());
		String url = UrlManager.PURCHASEAUTH;
		JsonBeanRequestEngine.Builder<PurchaseauthResp> builder =
				new JsonBeanRequestEngine.Builder<PurchaseauthResp>(this, url, PurchaseauthResp.class);
		builder.setReqEntity(req).create().
				asyncRequest(new IJsonBeanListenerImpl<PurchaseauthResp>(this, false) {

					@Override
					public void onError(VolleyError error) {
						pdialog.dismiss();
						if (error instanceof OperationError) {

							OperationError operationError = (OperationError) error;
							String msg = operationError.getOperationInfo().getRspInf();
							String rspCd = operationError.getOperationInfo().getRspCd();
							// J0501 raises the pay-password dialog, J0002 opens the add-bank-card
							// screen, and any other code shows the server text or an
							// authentication-failed message.
							if ("J0501".equals(rspCd)) {
								//未设置支付密码
								showPwdTipsDialog();
							} else if ("J0002".equals(rspCd)) {
								//跳转添加银行卡
								JyqHomeOnClick.gotoJyqAddBankCardActivity(
										JyqHomePageActivity.this, fundAct.getUsrName(), "addCard");
							} else {
								if (!TextUtils.isEmpty(msg)) {
									NoteUtil.showSpecToast(JyqHomePageActivity.this, msg);
								} else {
									NoteUtil.showSpecToast(JyqHomePageActivity.this, "鉴权失败");
								}
							}
						} else {
							showErrorMsg(error, true);
						}
					}

					@Override
					public void onResponse(PurchaseauthResp response) {

						pdialog.dismiss();
						try {
							PurchaseauthResp bean = response;
							// Copies the card display fields into turnInBean, which carries them
							// to the turn-in screen.
							turnInBean.setCardDesc(bean.getCardDesc());
							turnInBean.setBankCode(bean.getBankCode());
							turnInBean.setBankColor(bean.getBankColor());
							turnInBean.setBankImage(bean.getBankImage());
							//吉有钱转入获取权限成功
							JyqHomeOnClick.gotoTurnInActivity(JyqHomePageActivity.this,turnInBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	// 吉有钱转出
	private void sendRedemptionAuth() {
		// Builds the bean with fixed fund identifiers, which are also sent in the request as a
		// QueryFundAcInfReq.
		turnOutBean = new TurnOutBean();
		turnOutBean.setFundCorpId("10000");
		turnOutBean.setFundNo("1000");

		final SafeProgressDialog pdialog = new SafeProgressDialog(this,"");  
		pdialog.show();

		QueryFundAcInfReq req = new QueryFundAcInfReq();
		req.setFundCorpId(turnOutBean.getFundCorpId());
		req.setFundNo(turnOutBean.getFundNo());

		String url = UrlManager.REDEMPTIONAUTH;
		JsonBeanRequestEngine.Builder<RedemptionAuthResp> builder =
				new JsonBeanRequestEngine.Builder<RedemptionAuthResp>(this, url, RedemptionAuthResp.class);
		builder.setReqEntity(req).create().
				asyncRequest(new IJsonBeanListenerImpl<RedemptionAuthResp>(this, "转出鉴权失败") {
					@Override
					public void onError(VolleyError error) {
						pdialog.dismiss();
					}

					@Override
					public void onResponse(RedemptionAuthResp response) {

						pdialog.dismiss();
						try {
							RedemptionAuthResp bean = response;
							// Copies the allowance, the card fields and both day-amount values
							// into turnOutBean for the turn-out screen.
							turnOutBean.setAllowType(bean.getAllowType());
							turnOutBean.setBankCode(bean.getBankCode());
							turnOutBean.setCardDesc(bean.getCardDesc());
							turnOutBean.setTodayAmt(bean.getTodayAmt());
							turnOutBean.setTodayFastAmt(bean.getTodayFastAmt());
							turnOutBean.setBankImage(bean.getBankImage());
							turnOutBean.setBankColor(bean.getBankColor());
							// 吉有钱转出
							JyqHomeOnClick.gotoTurnOutActivity(JyqHomePageActivity.this,turnOutBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}


	/**
	 * 动态设置箭头图标的改变状态
	 * 
	 * @param start
	 * @param img
	 */
	private void rotateMark(int start, ImageView img) {
		// Rotates from 0 to the target angle about the image center. With zero duration and
		// fillAfter, the image jumps to that angle and stays there, so each call sets an absolute
		// angle: 180 flips the arrow, and 0 restores it.
		RotateAnimation rotatea = new RotateAnimation(0, start,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotatea.setDuration(0);
		rotatea.setFillAfter(true);
		img.startAnimation(rotatea);
	}
	
	private void gotoJyqDetail(){
		// Opens the detail page in the agreement web view, passing the page address and title as
		// extras.
		Intent intent = new Intent(this, AgreementWebViewAcitivity.class);
		intent.putExtra("url", "https://static.example/luckyRich/luckyRichDetails.html ");
		intent.putExtra("title", "吉有钱介绍");
		startActivity(intent);
	}

}
