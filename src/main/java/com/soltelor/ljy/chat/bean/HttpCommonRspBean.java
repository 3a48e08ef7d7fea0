/*
 * Base for the response beans here: each subclass inherits the return code and message, so success
 * can be read from rspCd on any response type.
 */
package com.soltelor.ljy.chat.bean;

import java.io.Serializable;

/**
 * <h1>通用返回bean</h1>
 * 所有返回bean的公共部分：rspCd 为 "000000" 表示成功，rspInf 为说明
 */
public class HttpCommonRspBean implements Serializable {

    private String rspCd; //返回码

    private String rspInf; //返回信息

    public String getRspCd() {
        return rspCd;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public String getRspInf() {
        return rspInf;
    }

    public void setRspInf(String rspInf) {
        this.rspInf = rspInf;
    }
}
