/*
 * Sends an HttpPwdRequestModel to user/verifyPayPwd.do and reads the reply as an HttpCommonModel.
 * HttpCheckpayPwdReq uses the same action with CheckpayPwdReqModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("user/verifyPayPwd.do")
@URL("https://api.backend.example/foundation/")
public class HttpPayPwdVerifyRequest extends HttpBriviLixRequest<HttpPayPwdVerifyRequest,HttpPwdRequestModel,HttpCommonModel> {
    @Override
    public void parserData(String result) {
        // The superclass handles the raw result before the typed model is built from it.
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class,result);
    }
}
