/*
 * Pairs the orderQuery/queryBuyerShopOrderList.do action with the shared base URL and parses each
 * reply into an HttpGetShopOrderListResp.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("orderQuery/queryBuyerShopOrderList.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpGetShopOrderListReq extends
        HttpBriviLixRequest<HttpGetShopOrderListReq, GetShopOrderListReqModel, HttpGetShopOrderListResp> {

    @Override
    public void parserData(String data) {
        // The base class handles the raw reply first. The same string then builds the response
        // model, whose class must match the third type argument.
        super.parserData(data);
        getHttpResponseModel(HttpGetShopOrderListResp.class, data);
    }

}
