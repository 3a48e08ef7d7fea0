/*
 * Steps of the in-chat payment flow, each taking loosely typed arguments, plus a lookup of built
 * step objects by class.
 */
package com.soltelor.ljy.chat.mvc.pay;

public interface IMPayBuild {

    //商品详情流程
    void paymentDetail(Object... args);

    //选择地址流程
    void paymentAdress(Object... args);

    //选择支付方式流程
    void paymentWay(Object... args);

    //确认支付流程
    void paymentConfirm(Object... args);

    //密码流程
    void verifyPwd(Object... args);

    <T> T getData(Class<T> clasz);
}
