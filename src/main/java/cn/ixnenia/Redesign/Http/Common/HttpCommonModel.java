/*
 * Common response fields that typed responses extend: a return code, its message and a response
 * time, filled by the JSON parser from keys of the same names.
 */
package cn.ixnenia.Redesign.Http.Common;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * 公共返回数据:返回码及返回信息
 */
public class HttpCommonModel extends HttpModel {

    public String rspCd;//返回码

    public String rspInf;//返回信息

    public String responseTm;//返回时间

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
