package cn.ixnenia.paysdk.alipay;

/**
 * paySuccess also fires for 8000, when the outcome is still unknown.
 */
public interface PayResultCallBack {
    /**
     *   支付宝支付成功结果回调, 返回resultInfo为9000
     *
     *   支付宝支付成功结果回调, 返回resultInfo为8000,正在处理中,支付结果为未知
     */
    void paySuccess(String resultInfo, String resultStatus);

    /**
     *  支付失败 返回  其他
     */
    void payFailure(String resultInfo, String resultStatus);
}
