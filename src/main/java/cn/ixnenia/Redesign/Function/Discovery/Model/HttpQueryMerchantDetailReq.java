/*
 * Sends the merchant/queryNearbyMerchantDetail.do action, typed with a MerchantIdReq. Replies are
 * parsed into the deprecated HttpQueryMerchantDetailResp rather than HttpQueryMerchantDetailRsp2.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * 商户查询
 *
 */
@ACTION("merchant/queryNearbyMerchantDetail.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpQueryMerchantDetailReq extends
        HttpBriviLixRequest<HttpQueryMerchantDetailReq, MerchantIdReq, HttpQueryMerchantDetailResp> {

    @Override
    public void parserData(String data) {
        super.parserData(data);
        // The class named here and the third type argument must stay the same.
        getHttpResponseModel(HttpQueryMerchantDetailResp.class, data);
    }

}
