/*
 * Request type for the payment channel list; parserData runs the base parsing first, then passes
 * the same JSON and HttpGetPayChannelResp.class to getHttpResponseModel to build the typed
 * response.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PayChannelModel;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpGetPayChannelResp;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class HttpPayChannelReq extends HttpBriviLixRequest<HttpPayChannelReq, PayChannelModel,HttpGetPayChannelResp>{

    @Override
    public void parserData(String json) {
        super.parserData(json);
        getHttpResponseModel(HttpGetPayChannelResp.class, json);
    }
}
