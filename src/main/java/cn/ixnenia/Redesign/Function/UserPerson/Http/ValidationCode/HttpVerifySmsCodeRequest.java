/*
 * Sends an HttpCodeRequestModel to the sms/verifySmsCode.do action and reads the reply as an
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.ValidationCode;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("sms/verifySmsCode.do")
@URL("https://api.backend.example/foundation/")
public class HttpVerifySmsCodeRequest extends HttpBriviLixRequest<HttpVerifySmsCodeRequest,HttpCodeRequestModel, HttpCommonModel> {
    @Override
    public void parserData(String result) {
        // The base parsing runs first. The typed HttpCommonModel is then built from the same
        // result.
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class,result);
    }
}
