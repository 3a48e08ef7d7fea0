/*
 * Sends the merchant/queryNearbyMerchantList.do action, typed with a QueryNearbyShopReqModel.
 * Replies are parsed into QueryNearbyShopResp, the reply type it shares with
 * HttpQueryCommunityMerchantReq.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("merchant/queryNearbyMerchantList.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpQueryNearbyShopReq extends
        HttpBriviLixRequest<HttpQueryNearbyShopReq, QueryNearbyShopReqModel, QueryNearbyShopResp> {

    @Override
    public void parserData(String data) {
        super.parserData(data);
        // The parse target must match the third type argument.
        getHttpResponseModel(QueryNearbyShopResp.class, data);
    }

}
