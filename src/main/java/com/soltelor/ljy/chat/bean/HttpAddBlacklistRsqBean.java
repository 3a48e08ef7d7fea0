/*
 * Request body for blocking a merchant's messages. It holds only the merchant id, with a getter
 * and setter.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>拉黑(不再接收)商户消息请求实体</h1>
 */
public class HttpAddBlacklistRsqBean implements Serializable {
    private String merchantId; //商户id(去掉前缀)

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
