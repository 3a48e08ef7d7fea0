/*
 * Sends the merchant/queryNearbyMerchantCouponsList.do action under the shared base URL and parses
 * replies into HttpMerchantCouponListResp.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("merchant/queryNearbyMerchantCouponsList.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpMerchantCouponListReq extends
        HttpBriviLixRequest<HttpMerchantCouponListReq, MerchantCouponListReqModel, HttpMerchantCouponListResp> {

    @Override
    public void parserData(String data) {
        // Base handling of the raw string comes first, and the response model is then built from
        // that same string, so both steps see identical input.
        super.parserData(data);
        getHttpResponseModel(HttpMerchantCouponListResp.class, data);
    }

}
