/*
 * Shows the details of one fund transfer record, which comes from the launching Intent. layout()
 * reads the record and uses its orderType to pick a path: "01" runs initTurnIn for a transfer in,
 * and "02" or "03" runs initTurnOut for a normal or fast transfer out. Each path fills in the
 * amount, the tip text, the status flag and a timeline of step images, connecting lines and times.
 * For successful records, the current date is compared with dates in the record to colour steps
 * that have been reached blue and pending steps gray. The action button is visible only for failed
 * records; clicking it runs btnMethod, which sends an auth request, fills a TurnInBean or
 * TurnOutBean from the response and opens the matching transfer screen.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TranRecBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.PurchaseauthReq;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.QueryFundAcInfReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.PurchaseauthResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.RedemptionAuthResp;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Financing.util.JyqHomeOnClick;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.Date;

@LAYOUT(R.layout.activity_turnin_detail)
public class TranRecDetailActivity extends BaseActivity{

	/**
	 * Record shown on this screen, read from the Intent in layout(). Every display method and
	 * btnMethod read their order type, status, amount and dates from it.
	 */
	private TranRecBean tranRecBean;
	
	@ID(R.id.turnIn_detail_img)
	private ImageView turnInImg;										//转入状态图片
	@ID(R.id.turnIn_detail_string)
	private View submit_string;										 	//转入状态连接线
	@ID(R.id.turnIn_detail_sums)
	private TextView tranAmt;											//（转入+/转出-）金额
	@ID(R.id.turnIn_detail_tips)
	private TextView turnInTips;										//转入提示
	@ID(R.id.turnIn_detail_type)
	private TextView tranType;									 		//交易类型（转入、普通转出等）
	@ID(R.id.turnIn_detail)
	private TextView turnInDetail;										//转入详情
	@ID(R.id.turnIn_detail_time)
	private TextView tranTime;         									//交易时间
	@ID(R.id.turnIn_detail_calculationImg)
	private ImageView calculationImg;								 	//收益计算图片
	@ID(R.id.turnIn_detail_calculationTime)
	private TextView calculationTime;								 	//收益计算时间
	@ID(R.id.turnIn_detail_calculation_string_top)
	private View calculation_string_top;								//收益计算上方连接线
	@ID(R.id.turnIn_detail_calculation_string_bottom)
	private View calculation_string_bottom;								//收益计算下方连接线
	@ID(R.id.turnIn_detail_calculationInfo)
	private TextView calculationInfo;									//收益计算信息
	@ID(R.id.turnIn_detail_calculationll)
	private LinearLayout mid_ll;									//收益计算状态		仅转入成功时显示		
	@ID(R.id.turnIn_detail_arrivalStatus_ll)
	private LinearLayout bottom_ll;									//到账状态	
	@ID(R.id.turnIn_detail_arrival_string)
	private View arrival_string;										//到账连接线
	@ID(R.id.turnIn_detail_arrivalImg)
	private ImageView arrivalImg;										//到账图片
	@ID(R.id.turnIn_detail_arrivalTime)
	private TextView arrivalTime;										//到账时间
	@ID(R.id.turnIn_detail_arrivalInfo)
	private TextView arrivalInfo;										//到账信息
	@ID(R.id.detail_flag)
	private TextView detail_flag;										//标记  失败、处理中
	@ID(R.id.tranRec_btn)
	private Button tranRec_btn;											//状态按钮	
	@ID(R.id.mid_rl)
	private RelativeLayout mid_rl;										//成功显示View
	/**
	 * Created anew on each purchase-auth request, filled from its response and handed to the
	 * transfer-in screen.
	 */
	private TurnInBean turnInBean;
	
	/**
	 * Created anew on each redemption-auth request, filled from its response and handed to the
	 * transfer-out screen.
	 */
	private TurnOutBean turnOutBean;

	@Override
	public void layout() {
		// The extra under "tranRecBean" is cast straight to TranRecBean, so the launching code
		// must put that type under this key.
		tranRecBean=(TranRecBean) getIntent().getExtras().get("tranRecBean");
		
		// Hidden by default; only the failure branches of initTurnIn and initTurnOut make it
		// visible again.
		tranRec_btn.setVisibility(View.GONE);
		
		
		// Sets the title and builds the timeline for the order type. Codes other than "01", "02"
		// and "03" keep the title from initTitleManager and show no status details.
		if("01".equals(tranRecBean.getOrderType())){
			getTitleManager().setTitle("转入详情");
			initTurnIn();
		}else if("02".equals(tranRecBean.getOrderType())||"03".equals(tranRecBean.getOrderType())){
			getTitleManager().setTitle("转出详情");
			initTurnOut();
		}
		
		// Maps the order type to its label; an unknown code leaves the label empty.
		String type="";
		if("01".equals(tranRecBean.getOrderType())){
			type="转入";
		}else if("02".equals(tranRecBean.getOrderType())){
			type="普通转出";
		}else if("03".equals(tranRecBean.getOrderType())){
			type="快速转出";
		}
		tranType.setText(type);
		
        // tradeDate is expected in the compact yyyyMMddHHmmss form and is shown in full form with
        // dashes and colons.
        String convertTime=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getTradeDate(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
        tranTime.setText(convertTime);
	}

	@Override
	public void initTitleManager() {
		super.initTitleManager();
		// Default title; layout() replaces it for transfer-out records.
		getTitleManager().setTitle("转入详情");
	}

	private void initTurnIn() {
		// tradeAmt holds hundredths of a yuan, so "12345" gives 123.45 before it is formatted to
		// two decimals.
		double result=Double.parseDouble(tranRecBean.getTradeAmt())/100;	
		String convertMoney=MethodUtils.getInstance().convertMoneyAsStr(result, 2);
		tranAmt.setText("+"+convertMoney);
		// Both success-only views are hidden first, and only the success branch below shows them
		// again.
		mid_ll.setVisibility(View.GONE);
		mid_rl.setVisibility(View.GONE);
		detail_flag.setVisibility(View.GONE);
		//转入详情
		String convertTime=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getTradeDate(), "yyyyMMddHHmmss", "MM-dd HH:mm:ss");
		turnInDetail.setText(convertTime+" "+ tranRecBean.getTradeDesc());
		// Status "1" is success, "4" is failure and "3" is processing. Any other value leaves the
		// hidden defaults and the layout's own texts.
		if("1".equals(tranRecBean.getStatus())){ //成功
			mid_ll.setVisibility(View.VISIBLE);
			mid_rl.setVisibility(View.VISIBLE);
			turnInTips.setText("成功转入"+convertMoney+"元");
			// Needs profitDate and feeArrDate in yyyy-MM-dd form.
			setTurnInStatus();
		}else if("4".equals(tranRecBean.getStatus())){ //失败
			turnInTips.setText("转入"+convertMoney+"元");
			arrivalTime.setText("转入失败");
			arrivalTime.setTextColor(getResources().getColor(R.color.red));
			arrivalInfo.setVisibility(View.GONE);
			detail_flag.setText("失败");
			detail_flag.setVisibility(View.VISIBLE);
			detail_flag.setBackgroundResource(R.drawable.shap_red_bg);
			arrivalInfo.setVisibility(View.GONE);
			tranRec_btn.setVisibility(View.VISIBLE);
			// Failure uses the red step icon and a red connecting line to match the red flag and
			// text.
			arrivalImg.setBackgroundResource(R.drawable.ico_submit_4_1);
			arrival_string.setBackgroundColor(getResources().getColor(R.color.red));
			tranRec_btn.setText("重新转入");
			
		}else if("3".equals(tranRecBean.getStatus())){//处理中
			turnInTips.setText("转入"+convertMoney+"元");
			detail_flag.setText("处理中");
			detail_flag.setVisibility(View.VISIBLE);
			detail_flag.setBackgroundResource(R.drawable.shap_orange_bg);
			arrivalTime.setText("转入处理中，请稍后查看结果");
			arrivalInfo.setVisibility(View.GONE);
			tranRec_btn.setVisibility(View.GONE);
			// Processing keeps the arrival step gray, and the button stays hidden because there is
			// nothing to retry.
			arrivalImg.setBackgroundResource(R.drawable.ico_submit_2_2);
			arrival_string.setBackgroundColor(getResources().getColor(R.color.stringColor_gray));
		}
	}
	/**
	 * 普通转出、快速转出
	 */
	private void initTurnOut() {
		// Same amount rule as initTurnIn, but the amount is shown with a minus sign.
		detail_flag.setVisibility(View.GONE);
		//金额
		double result=Double.parseDouble(tranRecBean.getTradeAmt())/100;	
		String convertMoney=MethodUtils.getInstance().convertMoneyAsStr(result, 2);
		tranAmt.setText("-"+convertMoney);
		mid_ll.setVisibility(View.GONE);
		mid_rl.setVisibility(View.GONE);
		//转出详情
		String convertTime=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getTradeDate(), "yyyyMMddHHmmss", "MM-dd HH:mm:ss");
		turnInDetail.setText(convertTime+" "+ tranRecBean.getTradeDesc());
		// On success, the subtype decides how the arrival time is worked out and worded.
		if("1".equals(tranRecBean.getStatus())){//成功
			turnInTips.setText("申请已提交，等待银行处理");
			if("02".equals(tranRecBean.getOrderType())){//普通转出
				normalTurnOut();
			}else if("03".equals(tranRecBean.getOrderType())){//快速转出
				fastTurnOut();
			}
		}else if("4".equals(tranRecBean.getStatus())){//失败
			turnInTips.setText("转出"+convertMoney+"元，请求已提交");
			detail_flag.setText("失败");
			detail_flag.setVisibility(View.VISIBLE);
			detail_flag.setBackgroundResource(R.drawable.shap_red_bg);
			arrivalTime.setText("转出失败");
			arrivalTime.setTextColor(getResources().getColor(R.color.red));
			// The failure text says the fund shares were returned; the retry button is shown
			// below.
			arrivalInfo.setText("份额已退回");
			arrivalImg.setBackgroundResource(R.drawable.ico_submit_4_1);
			arrival_string.setBackgroundColor(getResources().getColor(R.color.red));
			tranRec_btn.setVisibility(View.VISIBLE);
			tranRec_btn.setText("重新转出");
		}else if("3".equals(tranRecBean.getStatus())){//处理中
			turnInTips.setText("转出"+convertMoney+"元，请求已提交");
			detail_flag.setText("处理中");
			detail_flag.setVisibility(View.VISIBLE);
			detail_flag.setBackgroundResource(R.drawable.shap_orange_bg);
			arrivalImg.setBackgroundResource(R.drawable.ico_submit_2_2);
			arrival_string.setBackgroundColor(getResources().getColor(R.color.stringColor_gray));
			arrivalTime.setText("转出请求处理中，请稍后查看结果");
			arrivalInfo.setVisibility(View.GONE);
			tranRec_btn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Handler for the retry button: a transfer in asks for purchase auth, and either kind of
	 * transfer out asks for redemption auth. Other order types do nothing.
	 */
	private void btnMethod() {
		if("01".equals(tranRecBean.getOrderType())){ //转入
			sendPurchaseauth();
		}else if("02".equals(tranRecBean.getOrderType())||"03".equals(tranRecBean.getOrderType())){
			sendRedemptionAuth();
		}
		
	}
	/**
	 * 转入鉴权
	 */
	private void sendPurchaseauth() {
		// The dialog is shown before the request and dismissed in both onError and onResponse, so
		// it never stays open after a reply.
		final ProgressDialogUtil progressDialog=new ProgressDialogUtil(this);
		progressDialog.show();
		turnInBean=new TurnInBean();
		// The fund corp id is fixed at "10000". It goes into both the request and the bean passed
		// to the next screen.
		turnInBean.setFundCorpId("10000");
		PurchaseauthReq req=new PurchaseauthReq();
		req.setFundCorpId(turnInBean.getFundCorpId());
		JsonBeanRequestEngine<PurchaseauthResp> engine=new JsonBeanRequestEngine.Builder<>(this, UrlManager.PURCHASEAUTH, PurchaseauthResp.class)
		.setReqEntity(req)
		.create();
		// The listener is given a failure message in its constructor; the overrides below only
		// dismiss the dialog or move on.
		engine.asyncRequest(new IJsonBeanListenerImpl<PurchaseauthResp>(this, "转入鉴权失败") {

			@Override
			public void onError(VolleyError error) {
				progressDialog.dismiss();
			}

			@Override
			public void onResponse(PurchaseauthResp jsonBean) {
				// Any exception while copying fields or opening the next screen is printed and
				// swallowed, so the user stays on this screen.
				try {
					progressDialog.dismiss();
					turnInBean.setCardDesc(jsonBean.getCardDesc());
					turnInBean.setBankCode(jsonBean.getBankCode());
					JyqHomeOnClick.gotoTurnInActivity(TranRecDetailActivity.this, turnInBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 转出鉴权
	 */
	private void sendRedemptionAuth() {
		// The bean is built before the dialog opens, and its fixed fund corp id and fund number
		// are copied into the request.
		turnOutBean=new TurnOutBean();
		turnOutBean.setFundCorpId("10000");
		turnOutBean.setFundNo("1000");
		final ProgressDialogUtil progressDialog=new ProgressDialogUtil(this);
		progressDialog.show();
		QueryFundAcInfReq req =new QueryFundAcInfReq();
		req.setFundCorpId(turnOutBean.getFundCorpId());
		req.setFundNo(turnOutBean.getFundNo());
		JsonBeanRequestEngine<RedemptionAuthResp> engine=new JsonBeanRequestEngine.Builder<>(this, UrlManager.REDEMPTIONAUTH, RedemptionAuthResp.class)
		.setReqEntity(req)
		.create();
		engine.asyncRequest(new IJsonBeanListenerImpl<RedemptionAuthResp>(this, "转出鉴权失败") {

			@Override
			public void onError(VolleyError error) {
				progressDialog.dismiss();
			}

			@Override
			public void onResponse(RedemptionAuthResp jsonBean) {
				try {
					progressDialog.dismiss();
					// Copies the allowed type, card, bank and today's limits so the transfer-out
					// screen opens already filled in.
					turnOutBean.setAllowType(jsonBean.getAllowType());
					turnOutBean.setBankCode(jsonBean.getBankCode());
					turnOutBean.setCardDesc(jsonBean.getCardDesc());
					turnOutBean.setTodayAmt(jsonBean.getTodayAmt());
					turnOutBean.setTodayFastAmt(jsonBean.getTodayFastAmt());
					JyqHomeOnClick.gotoTurnOutActivity(TranRecDetailActivity.this, turnOutBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * 普通转出之到账时间
	 */
	private void normalTurnOut() {
		//当前时间
		String tranTime=DateUtil.getInstance().convertDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
		// The current time is turned into a string and back to a long using the same pattern as
		// arrDate, so both values are compared on the same terms.
		long tradeData=DateUtil.getInstance().formatDateStringToLong(tranTime, "yyyy-MM-dd HH:mm:ss");
		//到账时间
		long arrData=DateUtil.getInstance().formatDateStringToLong(tranRecBean.getArrDate(), "yyyy-MM-dd HH:mm:ss");
		// A negative difference means now is before arrDate, so the money has not arrived. Only
		// the arrival day is shown, followed by a fixed " 24:00:00". An equal time counts as
		// arrived.
		if(tradeData-arrData<0){
			arrivalTime.setText("最迟到账时间");
			setTurnOutNotArr();
			String convertTime=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getArrDate(), "yyyy-MM-dd HH:mm:ss", "MM-dd");
			arrivalInfo.setText(convertTime+" 24:00:00");
		}else{
			// Once arrived, the exact arrival timestamp is shown instead of the day-end deadline.
			setTurnOutArr();
			String convertTime=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getArrDate(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss");
			arrivalInfo.setText(convertTime);
		}
		
		
	}

	/**
	 * 快速转出的到账时间
	 */
	private void fastTurnOut() {
		// arrDate arrives with dashes, so it is first reformatted to the compact pattern and then
		// parsed, matching how the current time is handled.
		String tranTime=DateUtil.getInstance().convertDateToString(new Date(), "yyyyMMddHHmmss");
		long tradeData=DateUtil.getInstance().formatDateStringToLong(tranTime, "yyyyMMddHHmmss");
		//到账时间
		String convertTime=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getArrDate(), "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss");
		long arrData=DateUtil.getInstance().formatDateStringToLong(convertTime, "yyyyMMddHHmmss");
		// Before arrival, a two-hour estimate is shown. From arrDate onward, setTurnOutArr
		// relabels the step.
		if(tradeData-arrData<0){//未到账
			arrivalTime.setText("预计2小时内到账");
			setTurnOutNotArr();
		}else{//已到账
			setTurnOutArr();
		}
		// Whichever branch ran, the info line shows arrDate down to the second.
		String convertTime2=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getArrDate(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss");
		arrivalInfo.setText(convertTime2);
	}
	
	
	/**
	 * Also overwrites the tip text that initTurnOut's success branch set, so it must run after
	 * that line.
	 */
	private void setTurnOutArr(){
		turnInTips.setText("提交转出申请");
		arrival_string.setBackgroundColor(getResources().getColor(R.color.jyq_blue));
		arrivalImg.setBackgroundResource(R.drawable.ico_submit_2_1);
		arrivalTime.setText("到账时间");
		arrivalTime.setTextColor(getResources().getColor(R.color.jyq_blue));
	}
	/**
	 * Sets no arrivalTime text, so callers set the wording before calling it.
	 */
	private void setTurnOutNotArr(){
		arrival_string.setBackgroundColor(getResources().getColor(R.color.stringColor_gray));
		arrivalImg.setBackgroundResource(R.drawable.ico_submit_2_2);
		arrivalTime.setTextColor(getResources().getColor(R.color.textmain_black));
	}
	
	
	/**
	 * Compares dates only, so both steps change on the calendar day rather than at a time of day.
	 * All steps start gray with week labels and are then turned blue as they are reached.
	 */
	private void setTurnInStatus(){
		String now=DateUtil.getInstance().convertDateToString(new Date(), "yyyy-MM-dd");
		long nowTime=DateUtil.getInstance().formatDateStringToLong(now, "yyyy-MM-dd");
		long profitTime=DateUtil.getInstance().formatDateStringToLong(tranRecBean.getProfitDate(), "yyyy-MM-dd");
		long feeArrTime=DateUtil.getInstance().formatDateStringToLong(tranRecBean.getFeeArrDate(), "yyyy-MM-dd");
		Date profitDate=DateUtil.getInstance().formatStringToDate(tranRecBean.getProfitDate(), "yyyy-MM-dd");
		Date feeArrDate=DateUtil.getInstance().formatStringToDate(tranRecBean.getFeeArrDate(), "yyyy-MM-dd");
		
		// Steps that have not been reached are labelled with a weekday name from dateToWeek.
		String profitWeek = DateUtil.getInstance().dateToWeek(profitDate);
		String feeArrWeek = DateUtil.getInstance().dateToWeek(feeArrDate);
		
		calculationTime.setText(profitWeek);
		calculationTime.setTextColor(getResources().getColor(R.color.textmain_black));
		calculationInfo.setText("开始计算收益");
		arrivalTime.setText(feeArrWeek);
		arrivalTime.setTextColor(getResources().getColor(R.color.textmain_black));
		arrivalInfo.setText("收益到账");
		arrival_string.setBackgroundColor(getResources().getColor(R.color.stringColor_gray));
		arrivalImg.setBackgroundResource(R.drawable.ico_submit_2_2);
		// Today before profitDate means earnings have not started, so the calculation step stays
		// gray.
		if(nowTime-profitTime<0){			//尚未开始计算收益
			calculation_string_top.setBackgroundColor(getResources().getColor(R.color.stringColor_gray));
			calculation_string_bottom.setBackgroundColor(getResources().getColor(R.color.stringColor_gray));
			calculationImg.setBackgroundResource(R.drawable.ico_submit_3_2);
			calculationInfo.setTextColor(getResources().getColor(R.color.textmain_black));
		}else{
			calculation_string_top.setBackgroundColor(getResources().getColor(R.color.jyq_blue));
			calculation_string_bottom.setBackgroundColor(getResources().getColor(R.color.jyq_blue));
			calculationImg.setBackgroundResource(R.drawable.ico_submit_3_1);
			calculationTime.setTextColor(getResources().getColor(R.color.jyq_blue));
			// Once earnings have started, today on or after feeArrDate turns the arrival step
			// blue. It also replaces both weekday labels with MM-dd dates; for example, a profit
			// date given as yyyy-MM-dd is shown as its MM-dd part.
			if(nowTime-feeArrTime<0){
				arrival_string.setBackgroundColor(getResources().getColor(R.color.stringColor_gray));
				arrivalImg.setBackgroundResource(R.drawable.ico_submit_2_2);
				arrivalTime.setTextColor(getResources().getColor(R.color.textmain_black));
			}else{
				arrival_string.setBackgroundColor(getResources().getColor(R.color.jyq_blue));
				arrivalImg.setBackgroundResource(R.drawable.ico_submit_2_1);
				String profitTime2=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getProfitDate(), "yyyy-MM-dd", "MM-dd");
				String feeArrTime2=DateUtil.getInstance().convertStringDateToFormatString(tranRecBean.getFeeArrDate(), "yyyy-MM-dd", "MM-dd");
				calculationTime.setText(profitTime2);
				calculationTime.setTextColor(getResources().getColor(R.color.jyq_blue));
				arrivalTime.setText(feeArrTime2);
				arrivalTime.setTextColor(getResources().getColor(R.color.jyq_blue));
			}
		}
	}

	@Override
	public void event() {
		// The only click handler on this screen; the button is visible only for failed records.
		tranRec_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnMethod();
			}
		});
		
	}
	
	
}
