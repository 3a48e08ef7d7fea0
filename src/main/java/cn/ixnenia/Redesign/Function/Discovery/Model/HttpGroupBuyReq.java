/*
 * Sends the groupon/queryGrouponList.do action under the shared base URL and parses replies into
 * HttpGroupBuyResp, whose pageInfo carries a GroupBuyList.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("groupon/queryGrouponList.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpGroupBuyReq extends
        HttpBriviLixRequest<HttpGroupBuyReq, GroupBuyReqModel, HttpGroupBuyResp> {
    @Override
    public void parserData(String data) {
        super.parserData(data);
        // The class named here matches the third type argument, so change both together.
        getHttpResponseModel(HttpGroupBuyResp.class, data);
    }
}
