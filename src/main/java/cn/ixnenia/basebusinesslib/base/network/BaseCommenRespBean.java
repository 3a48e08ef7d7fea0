/*
 * Common response fields as a Serializable bean. Defaults are false and null until set.
 */
package cn.ixnenia.basebusinesslib.base.network;

import java.io.Serializable;

/**
 * 接口返回的公共字段
 */
public class BaseCommenRespBean implements Serializable {

    /**
     * Defaults to false, so a response that never sets it counts as a failure.
     */
    private boolean success;

    private String code;

    /**
     * errorMsg and message are separate fields; a response may fill one, both or neither, so
     * callers check each one.
     */
    private String errorMsg;

    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
