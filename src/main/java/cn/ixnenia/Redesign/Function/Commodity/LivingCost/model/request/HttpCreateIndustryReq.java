/*
 * Request type whose response carries an industryPayNo; parserData runs the base parsing first,
 * then passes the same JSON and HttpCreatIndustryResp.class to getHttpResponseModel for the typed
 * result.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.CreatIndustryModel;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpCreatIndustryResp;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class HttpCreateIndustryReq extends HttpBriviLixRequest<HttpCreateIndustryReq, CreatIndustryModel, HttpCreatIndustryResp> {

    @Override
    public void parserData(String json) {
        super.parserData(json);
        getHttpResponseModel(HttpCreatIndustryResp.class, json);
    }
}
