/*
 * Declares the pay-password validation call: it takes HttpPwdRequestModel from the user password
 * package as input and reads back a security journal number in HttpPayPwdValidateResponseModel.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpPwdRequestModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * <p>Title:HttpPayPwdValidateRequest </p>
 */
@ACTION("cashier/payPwdValidate.do")
@URL("https://pay-gateway.example/")
public class HttpPayPwdValidateRequest extends HttpBriviLixRequest<HttpPayPwdValidateRequest, HttpPwdRequestModel, HttpPayPwdValidateResponseModel> {
    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        // Base parsing first, then the same JSON is read into HttpPayPwdValidateResponseModel.
        getHttpResponseModel(HttpPayPwdValidateResponseModel.class, resultJson);
    }
}
