/*
 * Sends the orderQuery/queryBuyerOrderDetail.do action, typed with a QueryOrderDetailReqModel, and
 * parses replies into HttpQueryOrderDetailResp.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("orderQuery/queryBuyerOrderDetail.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpQueryOrderDetailReq extends
        HttpBriviLixRequest<HttpQueryOrderDetailReq, QueryOrderDetailReqModel, HttpQueryOrderDetailResp> {
    @Override
    public void parserData(String data) {
        // Base handling of the raw reply runs before the response model is built from the same
        // string.
        super.parserData(data);
        getHttpResponseModel(HttpQueryOrderDetailResp.class, data);
    }
}
