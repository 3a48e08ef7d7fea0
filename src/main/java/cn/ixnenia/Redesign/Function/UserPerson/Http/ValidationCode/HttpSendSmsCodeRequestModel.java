/*
 * Request body with a single testType string on top of HttpModel; nothing here limits which values
 * it may hold.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.ValidationCode;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpSendSmsCodeRequestModel extends HttpModel {

    private String testType;

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }
}
