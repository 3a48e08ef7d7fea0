/*
 * Order details in public string fields initialised to empty strings.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.common.utils.StringUtil;

/**
 * 下单
 */
public class OrderInfo {
    public String gigoldMerchantId = "";      //金积分平台的商户id
    public String tradeNo = "";               //交易号
    public String payMoney = "";              //支付金额
    public String description = "";           //备注

    /**
     * True when any of merchant id, trade number or amount is empty; description is not checked.
     */
    public boolean isEmpty() {
        return !(StringUtil.isNotEmpty(gigoldMerchantId) && StringUtil.isNotEmpty(tradeNo) && StringUtil.isNotEmpty(payMoney));
    }
}
