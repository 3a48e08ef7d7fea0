/*
 * Bundles the business number, order details, subject, body, notify URL and business entity for
 * the payment step, along with an Activity. Every field except the Activity has a getter and a
 * setter; the Activity is only stored through its setter. Nothing is filled automatically, so
 * unset fields stay null.
 */
package cn.ixnenia.Redesign.Http.Pay;

import android.app.Activity;

/**
 * 支付信息封装类（下单成功后进入支出流程）
 */
public class PayInfoBean {
    private Activity activity;
    /**
     * Set by the caller; null until setBizNo is called.
     */
    private String bizNo;           //业务编号
    private OrderInfo orderInfo;    //订单详情
    private String subject;         //标题
    private String body;            //描述信息
    private String notifyUrl;       //回调地址
    private String bizEntity;       //应用缩写信息

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }
}
