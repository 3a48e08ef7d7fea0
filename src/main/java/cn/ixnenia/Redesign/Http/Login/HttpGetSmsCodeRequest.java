/*
 * Declares the SMS verification code call: the ACTION and URL annotations give the endpoint path
 * and base address, and the generic types bind it to HttpGetSmsCodeRequestModel for input and
 * HttpGetSmsCodeResponseModel for output.
 */
package cn.ixnenia.Redesign.Http.Login;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * <p>Title:HttpGetSmsCodeRequest </p>
 * <p>Description:获取验证码 </p>
 */
@ACTION("verifyCode/sms.do")
@URL("https://app-api.example/mapi/")
public class HttpGetSmsCodeRequest extends HttpBriviLixRequest<HttpGetSmsCodeRequest, HttpGetSmsCodeRequestModel, HttpGetSmsCodeResponseModel> {

    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        // Runs after the base class parsing and hands the same raw JSON, with the response class,
        // to getHttpResponseModel, so the typed result matches the third generic type.
        getHttpResponseModel(HttpGetSmsCodeResponseModel.class, resultJson);
    }

}
