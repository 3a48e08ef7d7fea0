/*
 * Carries a server reply whose business code is not the success code as a Volley error. It keeps
 * the response code and message parsed into OperationInfo, along with the raw reply text.
 * getErrorInfo reports the message followed by the code in parentheses. Callers can re-parse the
 * raw text into any class with getResponse(Class).
 */
package com.soltelor.ljy.frame.net;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

/**
 * 服务器返回的错误
 */

public class OperationError extends VolleyError {

    private final OperationInfo operationInfo;
    private final String response;

    public OperationError(OperationInfo operationInfo, String response) {
        this.operationInfo = operationInfo;
        this.response = response;
    }

    public OperationInfo getOperationInfo() {
        return operationInfo;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Parses the stored raw reply with a new Gson instance, so the target class only needs fields
     * matching the JSON keys it cares about.
     */
    public <T> T getResponse(Class<T> cls) {
        return new Gson().fromJson(this.response, cls);
    }

    @Override
    public String getErrorInfo() {
        // Delegates to OperationInfo, so operationInfo must be non-null here.
        return operationInfo.getRspInf();
    }

    public static final class OperationInfo {

        /**
         * The empty defaults stay in place when Gson builds the object through the implicit no-arg
         * constructor and the JSON lacks these keys.
         */
        private String rspCd = "";
        private String rspInf = "";
        private String responseTm;

        public String getRspCd() {
            return rspCd;
        }

        public void setRspCd(String rspCd) {
            this.rspCd = rspCd;
        }

        public String getRspInf() {
            // Returns "" only when both parts are empty; for example, rspInf "Timeout" and rspCd
            // "E01" give "Timeout(E01)", and an empty rspInf with rspCd "E01" gives "(E01)".
            if (TextUtils.isEmpty(rspInf) && TextUtils.isEmpty(rspCd))
                return "";
            else {
                return rspInf + "(" + rspCd + ")";
            }
        }

        public void setRspInf(String rspInf) {
            this.rspInf = rspInf;
        }

        public String getResponseTm() {
            return responseTm;
        }

        public void setResponseTm(String responseTm) {
            this.responseTm = responseTm;
        }
    }

    public static final class RspCode {
        /**
         * Code a reply must carry in rspCd to count as success; JsonBeanRequest turns any other
         * value into an OperationError.
         */
        public static final String SUCCESS = "00000";
    }

}
