package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

/**
 * 缴费单的支付信息
 */
public class AreaPaymentOrderInfo implements Serializable {
}
