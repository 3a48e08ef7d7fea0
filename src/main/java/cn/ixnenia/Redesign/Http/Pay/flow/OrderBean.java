/*
 * Read-only view of a business order. It has getters but no setters or constructor, so each field
 * stays null unless reflection-based deserialization fills it.
 */
package cn.ixnenia.Redesign.Http.Pay.flow;

/**
 * 业务订单信息（HttpPayFlowUtil.Ipay按bizEntity选择下单方式）
 */
public class OrderBean {
    private String bizEntity;   //应用缩写信息
    private String orderNo;     //业务订单号
    private String amt;         //总额
    private String mergId;      //商户编号
    private String subject;     //标题
    private String body;        //描述信息
    private String notifyUrl;   //回调地址

    public String getBizEntity() {
        return bizEntity;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmt() {
        return amt;
    }

    public String getMergId() {
        return mergId;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
