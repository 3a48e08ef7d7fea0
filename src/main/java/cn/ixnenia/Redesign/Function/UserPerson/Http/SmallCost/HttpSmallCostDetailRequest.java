/*
 * Sends an HttpSmallCostDetailRequestModel to the user/queryAmtDetial.do action and reads the
 * reply into an HttpSmallCostDetailResponseModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("user/queryAmtDetial.do")
@URL("https://api.backend.example/foundation/")
public class HttpSmallCostDetailRequest extends HttpBriviLixRequest<HttpSmallCostDetailRequest, HttpSmallCostDetailRequestModel,HttpSmallCostDetailResponseModel> {
    @Override
    public void parserData(String result) {
        // The base parsing runs first. The class handed to getHttpResponseModel must stay in step
        // with the third type argument.
        super.parserData(result);
        getHttpResponseModel(HttpSmallCostDetailResponseModel.class,result);
    }
}
