/*
 * Request body for a merchant's welcome information. It carries only that merchant's id, with a
 * getter and setter.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>商户欢迎语请求实体</h1>
 */
public class HttpQueryNearbyMerchantWelcomeInfoRsqBean implements Serializable {
    private String merchantId; //商户id(去掉前缀)

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
