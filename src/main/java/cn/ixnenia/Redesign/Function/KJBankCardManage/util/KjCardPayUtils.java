package cn.ixnenia.Redesign.Function.KJBankCardManage.util;

import android.app.Activity;

import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.AddAndPayGetSMSModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpAddAndPayGetSMSReq;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpSubmitPayRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpSubmitPayRequestModel;
import cn.ixnenia.Redesign.Http.Pay.HttpTopupSubmitPayRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpTopupSubmitPayRequestModel;

/**
 * Static helpers for the add-card quick-payment flow. Each one builds a request model, binds the
 * activity and listener, and submits at once. Results arrive only through the listener.
 */
public class KjCardPayUtils {

	/**
     * 添加快捷卡获取短信
     * @param activity
     * @param cardNo 卡号
     * @param idNo	身份证号
     * @param idType  证件类型，未使用，固定传00（身份证）
     * @param channelToken	渠道令牌
     * @param cardCVV2	银行卡CVV码
     * @param cardExpDate	银行卡有效期
     * @param cashierJrnNo	收银交易流水号
     * @param usrName	用户名 
     * @param mobileNo	 银行预留手机号码
     * @param listener
     */
	public static void addAndPayGetSms(Activity activity, String cardNo,
			String idNo, String idType, String channelToken, String cardCVV2,
			String cardExpDate, String cashierJrnNo, String usrName,
			String mobileNo, HttpRequest.HttpResponseListener<HttpAddAndPayGetSMSReq> listener){

		HttpAddAndPayGetSMSReq req = new HttpAddAndPayGetSMSReq();

		AddAndPayGetSMSModel model = new AddAndPayGetSMSModel();
		model.setCardNo(cardNo);
		model.setIdNo(idNo);
		model.setIdType("00");
		model.setChannelToken(channelToken);
		model.setCardCVV2(cardCVV2);
		model.setCardExpDate(cardExpDate);
		model.setCashierJrnNo(cashierJrnNo);
		model.setUsrName(usrName);
		model.setMobileNo(mobileNo);

		req.setActivity(activity);
		req.setHttpRequestModel(model);
		req.setHttpResponseListener(listener);
		req.submitRequest();
	}
	
	/**
	 * 添加快捷支付获取短信后第2步
	 * @param activity
	 * @param securityJrnNo 核身流水号
	 * @param cashierJrnNo 收银交易流水号
	 * @param channelToken 渠道令牌
	 * @param smsJrnNo 短信流水号
	 * @param smsNo 短信认证码
	 * @param listener
	 */
	public static void addAndPayNext(Activity activity, String securityJrnNo, String cashierJrnNo,
			String channelToken, String smsJrnNo, String smsNo, HttpRequest.HttpResponseListener<HttpSubmitPayRequest> listener){
		// Unlike the recharge variant, this one also sends securityJrnNo. The smsJrnNo and smsNo
		// follow an addAndPayGetSms call.
		HttpSubmitPayRequest req = new HttpSubmitPayRequest();
		req.setActivity(activity);
		HttpSubmitPayRequestModel model = new HttpSubmitPayRequestModel();
		model.setSecurityJrnNo(securityJrnNo);
		model.setCashierJrnNo(cashierJrnNo);
		model.setChannelToken(channelToken);
		model.setSmsJrnNo(smsJrnNo);
		model.setSmsNo(smsNo);
		
		req.setHttpRequestModel(model);
		req.setHttpResponseListener(listener);
		req.submitRequest();
	}
	
	/**
     * 添加快捷卡后充值下一步
     * @param activity
     * @param cashierJrnNo 收银交易流水号
     * @param channelToken 渠道令牌
     * @param smsJrnNo 短信流水号
     * @param smsNo 短信验证码
     * @param listener
     */
   public static void addAndPayReChargeNext(Activity activity, String cashierJrnNo,
		   String channelToken, String smsJrnNo, String smsNo, HttpRequest.HttpResponseListener<HttpTopupSubmitPayRequest> listener){  
	   // The recharge confirmation sends no securityJrnNo. It sends only the journal numbers,
	   // channel token and SMS code.
	   HttpTopupSubmitPayRequest req = new HttpTopupSubmitPayRequest();
	   req.setActivity(activity);
	   HttpTopupSubmitPayRequestModel model = new HttpTopupSubmitPayRequestModel();
	   model.setCashierJrnNo(cashierJrnNo);
	   model.setChannelToken(channelToken);
	   model.setSmsJrnNo(smsJrnNo);
	   model.setSmsNo(smsNo);
	   req.setHttpRequestModel(model);
	   req.setHttpResponseListener(listener);
	   req.submitRequest();
   }
}
