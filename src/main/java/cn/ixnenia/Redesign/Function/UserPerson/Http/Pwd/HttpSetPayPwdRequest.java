/*
 * Sends an HttpPwdRequestModel to the user/setPayPwd.do action and parses the reply into an
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("user/setPayPwd.do")
@URL("https://api.backend.example/foundation/")
public class HttpSetPayPwdRequest extends HttpBriviLixRequest<HttpSetPayPwdRequest,HttpPwdRequestModel, HttpCommonModel> {
    @Override
    public void parserData(String result) {
        // The base parsing runs first. getHttpResponseModel then reads the same result string.
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class,result);
    }
}
