/*
 * Request type for a bill search; parserData runs the base parsing first, then passes the same
 * JSON and HttpBillSearchResp.class to getHttpResponseModel to fill the typed response.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.BillSearchModel;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpBillSearchResp;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class HttpBillSearchReq extends HttpBriviLixRequest<HttpBillSearchReq, BillSearchModel, HttpBillSearchResp> {


    @Override
    public void parserData(String json) {
        super.parserData(json);
        getHttpResponseModel(HttpBillSearchResp.class, json);
    }
}
