package cn.ixnenia.Redesign.Function.PhoneRecharge.Interface;

/**
 * Calls from the app into the page's JavaScript, the reverse of PhoneRechargeJsCallAppInterf.
 */
public interface PhoneRechargeAppCallJsInterf {


    /**
     *    调用授权接口 POST
     *
     * @param  jsObject
     * @param  jsFuncName
     * @param  params
     */
    void Native_POST_result(String jsObject,String jsFuncName,String params);


    /**
     *    设置当前手机号
     * @param  mobile
     * @param  provCode
     */
    void setCurrentMobile(String mobile, String provCode);


    /**
     * 获取编辑本的记录列表
     * @param  h5Array
     */
    void Native_HISTORY(String h5Array);

}
