/*
 * Queries the risk/pettyCashQuery.do action with a bare HttpModel as the request. It reads the
 * reply into FreePwdInfoModel, whose fields hold a switch and three limit strings.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.UserPerson.Model.FreePwdInfoModel;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("risk/pettyCashQuery.do")
@URL("https://api.backend.example/foundation/")
public class HttpFreePwdInfoReq extends HttpBriviLixRequest<HttpFreePwdInfoReq,HttpModel, FreePwdInfoModel> {

    @Override
    public void parserData(String result) {
        super.parserData(result);
        // The class passed here is the same as the third type argument, so change both together if
        // the response model changes.
        getHttpResponseModel(FreePwdInfoModel.class,result);
    }
}
