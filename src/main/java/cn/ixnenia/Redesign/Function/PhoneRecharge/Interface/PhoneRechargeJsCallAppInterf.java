package cn.ixnenia.Redesign.Function.PhoneRecharge.Interface;

/**
 * 功能描述：JS调用原生接口
 */

public interface PhoneRechargeJsCallAppInterf {



    /**
     * Native_GET：原生调用授权接口 GET
     *
     * @param  init
     * @param  jsFuncName ：回调的JS方法
     */
    void Native_GET(String init, String jsFuncName);


    /**
     *    原生调用授权接口 POST
     * @param  init
     * @param  jsObject: 回调的JS方法
     */
    void Native_POST(String init, String jsObject);

    /**
     *    查询地址（原生调用地址列表接口 ）
     *
     */
    void Native_address();


    /**
     *  删除历史记录
     */
    void Native_DELETE_HISTORY();

    /**
     *     Native_alert 原生提示框
     */
    void Native_alert(String msg);

    /**
     * 用户支付请求
     * @param phoneNum 手机号
     * @param productCode 产品代码
     * @param productType 产品类型
     * @param totalPrice 总价
     */
    void paymentRequests(String phoneNum, String productCode, String productType, String totalPrice);

    /**
     * 获取亲人关系
     * @param mobileNum 手机号
     * @return 亲人关系
     */
    String getFamilyRelation(String mobileNum);

}
