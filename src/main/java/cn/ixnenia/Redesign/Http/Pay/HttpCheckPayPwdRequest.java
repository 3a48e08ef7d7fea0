/*
 * Declares the pay-password check call: it sends only the base HttpModel fields and reads back
 * HttpCheckPayPwdResponseModel with its isPayPwd flag and balance.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * <p>Title:HttpCheckPayPwdRequest </p>
 */
@ACTION("cashier/checkPayPwd.do")
@URL("https://pay-gateway.example/")
public class HttpCheckPayPwdRequest extends HttpBriviLixRequest<HttpCheckPayPwdRequest,HttpModel, HttpCheckPayPwdResponseModel> {
    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        // Base parsing first, then the same JSON is read into HttpCheckPayPwdResponseModel.
        getHttpResponseModel(HttpCheckPayPwdResponseModel.class, resultJson);
    }
}
