/*
 * Sends an UpdatePerLimitModel to the risk/updatePerLimit.do action and parses the reply into an
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.UserPerson.Model.UpdatePerLimitModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("risk/updatePerLimit.do")
@URL("https://api.backend.example/foundation/")
public class HttpUpdatePerLimitReq extends HttpBriviLixRequest<HttpUpdatePerLimitReq,UpdatePerLimitModel, HttpCommonModel> {
    @Override
    public void parserData(String result) {
        // The superclass parses the raw reply before the typed model is built. The class passed to
        // getHttpResponseModel matches the third type argument.
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class,result);
    }
}
