package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

/**
 * 支付方式列表
 */
public class AreaPaymentOrderDetailResp implements Serializable {
}
