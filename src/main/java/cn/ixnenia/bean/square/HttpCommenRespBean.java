package cn.ixnenia.bean.square;

import java.io.Serializable;

/**
 * Common envelope of the square/restful responses: {"code":"000000","errorMsg":"..."}. The
 * responses beside it extend it and add their data.
 */
public class HttpCommenRespBean implements Serializable {

    /**
     * "000000" is the success code.
     */
    private String code;

    private String errorMsg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return "000000".equals(code);
    }
}
