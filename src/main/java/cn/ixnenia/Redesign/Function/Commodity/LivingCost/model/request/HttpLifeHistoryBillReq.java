/*
 * Request type for the bill search history, annotated with the action name queryBillSearchHis.do
 * and a base URL; parserData runs the base parsing, then passes the same JSON and
 * LifeHistoryResp.class to getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.LifeHistoryBillReqModel;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.LifeHistoryResp;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("queryBillSearchHis.do")
@URL("https://pos.gigold.com/industrypay/")
public class HttpLifeHistoryBillReq extends HttpBriviLixRequest<HttpLifeHistoryBillReq, LifeHistoryBillReqModel, LifeHistoryResp> {

    @Override
    public void parserData(String json) {
        super.parserData(json);
        getHttpResponseModel(LifeHistoryResp.class, json);
    }

}
