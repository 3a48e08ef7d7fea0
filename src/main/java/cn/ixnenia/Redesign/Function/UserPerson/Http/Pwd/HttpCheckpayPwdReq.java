/*
 * Sends a pay-password check built from CheckpayPwdReqModel to the user/verifyPayPwd.do action
 * under the @URL base and turns the reply into an HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.UserPerson.Model.CheckpayPwdReqModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("user/verifyPayPwd.do")
@URL("https://api.backend.example/foundation/")
public class HttpCheckpayPwdReq extends HttpBriviLixRequest<HttpCheckpayPwdReq,CheckpayPwdReqModel, HttpCommonModel> {
    @Override
    public void parserData(String result) {
        // The superclass parses the raw reply first. getHttpResponseModel then builds the typed
        // HttpCommonModel from the same result string.
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class,result);
    }
}
