/*
 * Requests a verification code for householder certification, sending
 * HttpFamilyIdentifyCodeRequestModel; the reply has no extra fields, so parserData reads it into
 * the shared HttpCommonModel after the base parsing.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("http://community-mapi.example/mapi/")
@ACTION("verifyCode/identifyCode.do")
public class HttpFamilyIdentifyCodeRequest extends HttpBriviLixRequest<HttpFamilyIdentifyCodeRequest, HttpFamilyIdentifyCodeRequestModel, HttpCommonModel> {


    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpCommonModel.class, data);
    }
}
