/*
 * Request type for fetching one asset's details, pairing QueryAssetDetailReqModel as its body with
 * HttpQueryAssetDetailResp as its reply; the endpoint is set by the @URL and @ACTION annotations.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * 获取物品详情
 */
@ACTION("asset/queryAssetDetail.do")
@URL("https://api.neighborhood.example/mapi/")
public class HttpQueryAssetDetailReq
        extends HttpBriviLixRequest<HttpQueryAssetDetailReq, QueryAssetDetailReqModel, HttpQueryAssetDetailResp> {

    /**
     * Lets the base class handle the raw JSON first, then has the same text turned into the typed
     * detail response.
     */
    @Override
    public void parserData(String json) {

        super.parserData(json);

        this.getHttpResponseModel(HttpQueryAssetDetailResp.class, json);
    }

}
