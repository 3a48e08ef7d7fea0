/*
 * Request type for submitting an order rating; it pairs EvaluateScoreReqModel with a reply read
 * only as the shared HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("score/addNearbyOrderScore.do")//评价
@URL("https://api.shop.example/bapi/")
public class HttpEvaluateScoreReq extends HttpBriviLixRequest<HttpEvaluateScoreReq, EvaluateScoreReqModel, HttpCommonModel> {
    @Override
    public void parserData(String json) {
        // The parent parser runs before the common model is built from the same json string.
        super.parserData(json);
        getHttpResponseModel(HttpCommonModel.class, json);
    }
}
