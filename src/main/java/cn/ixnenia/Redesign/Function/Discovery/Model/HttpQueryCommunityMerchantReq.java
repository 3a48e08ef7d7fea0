/*
 * Sends the merchant/queryMerchantListByMerchantIdList.do action, typed with a
 * QueryCommunityMerchantReqModel. Replies are parsed into QueryNearbyShopResp, the same reply type
 * HttpQueryNearbyShopReq uses.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("merchant/queryMerchantListByMerchantIdList.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpQueryCommunityMerchantReq extends
        HttpBriviLixRequest<HttpQueryCommunityMerchantReq, QueryCommunityMerchantReqModel, QueryNearbyShopResp> {

    @Override
    public void parserData(String data) {
        super.parserData(data);
        // Reuses QueryNearbyShopResp, so a change to that class affects both this request and
        // HttpQueryNearbyShopReq.
        getHttpResponseModel(QueryNearbyShopResp.class, data);
    }

}
