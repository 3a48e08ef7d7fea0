/*
 * Request type for the shopping index banner list; it pairs DiscoveryBannerReqModel with
 * HttpDiscoveryBannerResp through its type arguments.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("operation/queryShoppingIndexBanner.do")//广告
@URL("https://api.shop.example/bapi/")
public class HttpDiscoveryBannerReq extends HttpBriviLixRequest<HttpDiscoveryBannerReq, DiscoveryBannerReqModel, HttpDiscoveryBannerResp> {
    @Override
    public void parserData(String json) {
        // The parent parser runs first; then the json is turned into HttpDiscoveryBannerResp,
        // matching the third type argument.
        super.parserData(json);
        getHttpResponseModel(HttpDiscoveryBannerResp.class, json);
    }
}
