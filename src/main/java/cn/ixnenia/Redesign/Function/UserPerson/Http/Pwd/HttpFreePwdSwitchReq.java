/*
 * Posts a FreePwdSwitchModel carrying the pettySwitch value to risk/nopwdSwitch.do. The reply is
 * parsed into a plain HttpCommonModel, with no type-specific response fields.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.UserPerson.Model.FreePwdSwitchModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("risk/nopwdSwitch.do")
@URL("https://api.backend.example/foundation/")
public class HttpFreePwdSwitchReq extends HttpBriviLixRequest<HttpFreePwdSwitchReq, FreePwdSwitchModel, HttpCommonModel> {

    @Override
    public void parserData(String result) {
        // The superclass sees the raw result before getHttpResponseModel builds the typed model
        // from that same string.
        super.parserData(result);
        getHttpResponseModel(HttpCommonModel.class,result);
    }
}
