/*
 * Request type that binds GetElemtModel to HttpGetElementResp; parserData runs the base parsing
 * first, then passes the same JSON and HttpGetElementResp.class to getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.GetElemtModel;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpGetElementResp;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class HttpGetElementReq extends HttpBriviLixRequest<HttpGetElementReq, GetElemtModel, HttpGetElementResp> {

    @Override
    public void parserData(String json) {
        super.parserData(json);
        getHttpResponseModel(HttpGetElementResp.class, json);
    }
}
