/*
 * Sends an HttpPwdRequestModel to the user/updatePayPwd.do action and reads the reply as an
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("user/updatePayPwd.do")
@URL("https://api.backend.example/foundation/")
public class HttpModifyPayPwdRequest extends HttpBriviLixRequest<HttpModifyPayPwdRequest,HttpPwdRequestModel,HttpCommonModel> {
    @Override
    public void parserData(String result) {
        // The base parsing runs first. The typed HttpCommonModel is then built from the same
        // result string.
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class,result);
    }
}
