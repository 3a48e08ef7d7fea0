/*
 * Request whose URL and ACTION annotations name the bill detail query; parserData runs the base
 * parsing, then maps the response text onto HttpBillDetailResponseModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Bill;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://pay-api.example/foundation/")
@ACTION("user/billDetailQuery.do")
public class HttpBillDetailRequest extends HttpBriviLixRequest<HttpBillDetailRequest, HttpBillDetailRequestModel, HttpBillDetailResponseModel> {
    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpBillDetailResponseModel.class, data);
    }
}
