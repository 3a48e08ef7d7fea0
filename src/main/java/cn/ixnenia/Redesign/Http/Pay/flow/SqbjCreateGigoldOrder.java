/*
 * Creates an order from an existing business order number and reports it to a
 * CreateOrderHttpListener, choosing one of two HTTP paths by paymentType. The default "SHOPPING"
 * type posts a request bean through JsonBeanRequestEngine and copies selected response fields into
 * an OrderInfo. Any other type calls VolleyUtilMAPI with a URL from HttpUrl.creatGigoldOrder and
 * parses the whole JSON response into an OrderInfo with Gson. Both paths open a progress dialog
 * through HttpPayFlowUtil and deliver either a PayInfoBean or null with a message.
 */
package cn.ixnenia.Redesign.Http.Pay.flow;

import android.app.Activity;

import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayInfoBean;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;

import com.soltelor.ljy.chat.bean.pay.HttpCreateGigoldOrderRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpCreateGigoldOrderRsqBean;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 以订单号进行购买的模式
 */
public class SqbjCreateGigoldOrder implements CreateOrder {
    private Activity activity;
    private String orderNumber;
    /**
     * This value is kept when the three-argument constructor is used, and it selects the request
     * path in createOrder.
     */
    private String paymentType = "SHOPPING"; // 支付类型,默认传SHOPPING
    private String bizEntity;


    /**
     * @param activity    当前页面
     * @param orderNumber 业务订单号
     * @param bizEntity   销售系统
     */
    public SqbjCreateGigoldOrder(Activity activity, String orderNumber, String bizEntity) {
        this.activity = activity;
        this.orderNumber = orderNumber;
        this.bizEntity = bizEntity;
    }

    /**
     * @param paymentType 支付类型
     */
    public SqbjCreateGigoldOrder(Activity activity, String orderNumber, String bizEntity,
                                 String paymentType) {
        this.activity = activity;
        this.orderNumber = orderNumber;
        this.bizEntity = bizEntity;
        // A null paymentType is accepted and takes the non-SHOPPING path, because the check in
        // createOrder calls equals on the literal, not on this field.
        this.paymentType = paymentType;
    }

    @Override
    public void createOrder(final CreateOrderHttpListener listener) {
        // The dialog is opened through the static HttpPayFlowUtil helper, so the error and catch
        // branches close it with closeProgressDialogUtil instead of a local reference.
        HttpPayFlowUtil.showProgressDialogUtil(activity, "加载中");
        // The comparison is case-sensitive. For example, "shopping" goes to the VolleyUtilMAPI
        // branch, not the request-bean branch.
        if (!"SHOPPING".equals(paymentType)) {
            VolleyUtilMAPI.execute(activity, 1,
                    HttpUrl.creatGigoldOrder(orderNumber, paymentType), null, new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject response, int id) {
                            try {
                                // 成功时的订单详情实体
                                OrderInfo orderInfo = new Gson().fromJson(response.toString(), OrderInfo.class);
                                PayInfoBean payinfobean = new PayInfoBean();
                                payinfobean.setOrderInfo(orderInfo);
                                payinfobean.setActivity(activity);
                                payinfobean.setBizNo(orderNumber);  //业务编号
                                payinfobean.setBizEntity(bizEntity);
                                // On this path the body is empty, notifyUrl is null and the
                                // subject is never set, so the PayInfoBean carries only the order,
                                // activity, business number and entity.
                                payinfobean.setBody("");
                                payinfobean.setNotifyUrl(null);
                                listener.creatHttpListener(payinfobean, "");
                            } catch (Exception e) {
                                HttpPayFlowUtil.closeProgressDialogUtil();
                                listener.creatHttpListener(null, "查询订单信息失败(SCO_catch)");
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int id) {
                            HttpPayFlowUtil.closeProgressDialogUtil();
                            // The MAPI message extracted from the VolleyError is preferred. Only
                            // when it is empty does the code fall back to the fixed SCO_Error
                            // text.
                            if (StringUtil.isNotEmpty(VolleyUtil.getMAPIErrorMsg(error))) {
                                listener.creatHttpListener(null, VolleyUtil.getMAPIErrorMsg(error));
                            } else {
                                listener.creatHttpListener(null, "查询订单信息失败(SCO_Error)");
                            }
                        }
                    }, "", -1111, false, false, false);
        } else {
            HttpCreateGigoldOrderRsqBean rsqBean = new HttpCreateGigoldOrderRsqBean();
            rsqBean.setOrderNumber(orderNumber);
            // The literal is used because this branch is reached only when paymentType equals
            // "SHOPPING".
            rsqBean.setPaymentType("SHOPPING");
            new JsonBeanRequestEngine.Builder<HttpCreateGigoldOrderRspBean>(activity,
                    "https://api.app.example/bapi/payment/createGigoldOrder.do",
                    HttpCreateGigoldOrderRspBean.class).setReqEntity(rsqBean).setMethod(com.android.volley.Request.Method.POST).create().asyncRequest(
                    new IJsonBeanListenerImpl<HttpCreateGigoldOrderRspBean>(activity) {
                        @Override
                        public void onError(com.android.volley.VolleyError error) {
                            HttpPayFlowUtil.closeProgressDialogUtil();
                            listener.creatHttpListener(null, "查询订单信息失败(SCO_NError)");
                        }

                        @Override
                        public void onResponse(HttpCreateGigoldOrderRspBean volleyResponseBean) {
                            try {
                                // 成功时的订单详情实体
                                OrderInfo orderInfo = new OrderInfo();
                                // Only payMoney, tradeNo, description and gigoldMerchantId are
                                // copied. A null response bean throws here and is reported as
                                // SCO_NCatch.
                                orderInfo.payMoney = volleyResponseBean.getPayMoney();
                                orderInfo.tradeNo = volleyResponseBean.getTradeNo();
                                orderInfo.description = volleyResponseBean.getDescription();
                                orderInfo.gigoldMerchantId = volleyResponseBean.getGigoldMerchantId();
                                PayInfoBean payinfobean = new PayInfoBean();
                                payinfobean.setOrderInfo(orderInfo);
                                payinfobean.setActivity(activity);
                                payinfobean.setBizNo(orderNumber);  //业务编号
                                payinfobean.setBizEntity(bizEntity);
                                // Body, notifyUrl and subject are left unset on this path, unlike
                                // the fields written in the other branch.
                                listener.creatHttpListener(payinfobean, "");
                            } catch (Exception e) {
                                HttpPayFlowUtil.closeProgressDialogUtil();
                                listener.creatHttpListener(null, "查询订单信息失败(SCO_NCatch)");
                            }
                        }
                    });
        }
    }
}
