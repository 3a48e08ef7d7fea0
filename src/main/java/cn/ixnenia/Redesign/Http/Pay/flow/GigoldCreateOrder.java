/*
 * Creates a gateway payment order from values fixed at construction and hands the outcome to a
 * CreateOrderHttpListener. createOrder shows a progress dialog, fills a
 * HttpGatewayPayRequestModel, registers a response listener and then submits. Each of the three
 * callbacks dismisses the dialog before notifying the listener. On a success code it passes a
 * PayInfoBean built from the stored fields plus the returned trade number. Otherwise it passes
 * null and a message.
 */
package cn.ixnenia.Redesign.Http.Pay.flow;

import android.app.Activity;

import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.ExpireUnitEnum;
import cn.ixnenia.Redesign.Http.Pay.FlagDrCrEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpGatewayPayRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpGatewayPayRequestModel;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.OriginEnum;
import cn.ixnenia.Redesign.Http.Pay.PayInfoBean;
import cn.ixnenia.Redesign.Http.Pay.TradeTypeEnum;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

/**
 * 通用金谷下单页
 */
public class GigoldCreateOrder implements CreateOrder {
    private Activity activity;
    /**
     * These constructor values are kept unchanged and used twice: once in the request model and
     * again in the PayInfoBean built on success.
     */
    String mergId;
    String totalAmt;
    String bizNo;
    String subject;
    String bizEntity;
    String body;
    String notifyUrl;


    /**
     * @param activity   当前页面
     * @param outBizNo   业务编号
     * @param totalAmt   总额
     * @param merId      商户编号
     * @param bizEntity  应用缩写信息，如mis
     * @param subject    标题
     * @param body       描述信息
     * @param notifyUrl  回调地址
     */
    public GigoldCreateOrder(Activity activity, String outBizNo, String totalAmt, String merId, String bizEntity,
                             String subject, String body, String notifyUrl) {
        this.activity = activity;
        this.bizNo = outBizNo;
        this.totalAmt = totalAmt;
        // The merId argument is stored as mergId. It later becomes both the request's merchant id
        // and OrderInfo.gigoldMerchantId.
        this.mergId = merId;
        this.bizEntity = bizEntity;
        this.subject = subject;
        this.body = body;
        this.notifyUrl = notifyUrl;
    }

    @Override
    public void createOrder(final CreateOrderHttpListener listener) {
        // 加载框
        final ProgressDialogUtil pdu = new ProgressDialogUtil(activity);
        // The dialog is shown before the request is built. It is final so the anonymous listener
        // below can dismiss it on every outcome.
        pdu.show();
        // 创建订单
        HttpGatewayPayRequest httpGatewayPayRequest = new HttpGatewayPayRequest();
        httpGatewayPayRequest.setActivity(activity);

        HttpGatewayPayRequestModel httpgatewaypayrequestmodel = new HttpGatewayPayRequestModel();
        httpgatewaypayrequestmodel.setOutBizNo(bizNo);
        httpgatewaypayrequestmodel.setTotalAmt(totalAmt);
        httpgatewaypayrequestmodel.setMerId(mergId);
        httpgatewaypayrequestmodel.setBizEntity(bizEntity);
        httpgatewaypayrequestmodel.setTradeType(TradeTypeEnum.FAST_PAY.getCode());
        httpgatewaypayrequestmodel.setTradeOrigin(OriginEnum.APP.getCode());
        httpgatewaypayrequestmodel.setSubject(subject);
        httpgatewaypayrequestmodel.setBody(body);
        // With the HOUR unit set on the next line, the request asks for an expiry of "1" of that
        // unit.
        httpgatewaypayrequestmodel.setExpire("1");
        httpgatewaypayrequestmodel.setExpireUnit(ExpireUnitEnum.HOUR.getCode());
        httpgatewaypayrequestmodel.setFlagDrCr(FlagDrCrEnum.DR.getCode());
        httpgatewaypayrequestmodel.setNotifyUrl(notifyUrl);
        // 跳转地址和回调地址皆用此处
        httpgatewaypayrequestmodel.setReturnUrl(notifyUrl);
        httpgatewaypayrequestmodel.setExtendData("");
        // The mobile number comes from the phone stored in SharedPreferencesUtil, not from a
        // constructor argument.
        httpgatewaypayrequestmodel.setMobile(SharedPreferencesUtil.getInstance(activity).getphone_name());
        httpGatewayPayRequest.setHttpRequestModel(httpgatewaypayrequestmodel);

        httpGatewayPayRequest
                .setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGatewayPayRequest>() {

                    @Override
                    public void responseSuccess(HttpGatewayPayRequest request) {
                        pdu.dismiss();
                        // Success needs a non-null response model and a rspCd equal to "00000",
                        // ignoring case. Any other code reaches the else branch and reports the
                        // server's rspInf. A null model reports the fixed GCO_Fail text.
                        if (null != request.getHttpResponseModel() && "00000"
                                .equalsIgnoreCase(request.getHttpResponseModel().getRspCd())) {
                            // 成功时的订单详情实体
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.gigoldMerchantId = mergId;
                            orderInfo.payMoney = totalAmt;
                            // tradeNo is the only value taken from the response. The merchant id
                            // and amount are echoed from this object's own fields.
                            orderInfo.tradeNo = request.getHttpResponseModel().getTradeNo();
                            // 支付信息封装类
                            PayInfoBean payinfobean = new PayInfoBean();
                            payinfobean.setActivity(activity);
                            payinfobean.setBizNo(bizNo);  //业务编号
                            payinfobean.setOrderInfo(orderInfo);
                            payinfobean.setBody(body);
                            payinfobean.setNotifyUrl(notifyUrl);
                            payinfobean.setSubject(subject);
                            payinfobean.setBizEntity(bizEntity);
                            // The empty string is the message slot of the listener contract:
                            // payload first, message second.
                            listener.creatHttpListener(payinfobean, "");
                        } else {
                            // 提示下单失败的原因
                            listener.creatHttpListener(null,
                                    request.getHttpResponseModel() != null
                                            ? request.getHttpResponseModel().getRspInf()
                                            : "下单失败(GCO_Fail)");
                        }
                    }

                    @Override
                    public void responseFaile(Object... objects) {
                        // The failure and error callbacks differ only in the message suffix,
                        // GCO_Fail versus GCO_Error, so a reported message shows which path was
                        // taken.
                        pdu.dismiss();
                        listener.creatHttpListener(null, "下单失败(GCO_Fail)");
                    }

                    @Override
                    public void responseError(Object... objects) {
                        pdu.dismiss();
                        listener.creatHttpListener(null, "下单失败(GCO_Error)");
                    }
                });
        // This is called last so that the activity, model and response listener are all attached
        // before the request goes out.
        httpGatewayPayRequest.submitRequest();
    }
}
