/*
 * Calls the sms/sendSmsCode.do action with a bare HttpModel as the request and parses the reply
 * into an HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.ValidationCode;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("sms/sendSmsCode.do")
@URL("https://api.backend.example/foundation/")
public class HttpSendSmsCodeRequest extends HttpBriviLixRequest<HttpSendSmsCodeRequest, HttpModel, HttpCommonModel> {
    @Override
    public void parserData(String result) {
        // The superclass sees the raw result before getHttpResponseModel builds the typed model
        // from that same string.
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class,result);
    }
}
