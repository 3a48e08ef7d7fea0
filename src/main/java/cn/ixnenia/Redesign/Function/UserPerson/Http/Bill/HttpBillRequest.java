/*
 * Request whose URL and ACTION annotations name the bill info query; after the base parserData
 * runs, the response text is mapped onto HttpBillResponseModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Bill;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://pay-api.example/foundation/")
@ACTION("user/billInfoQuery.do")
public class HttpBillRequest extends HttpBriviLixRequest<HttpBillRequest, HttpBillRequestModel, HttpBillResponseModel> {


    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpBillResponseModel.class, data);
    }
}
