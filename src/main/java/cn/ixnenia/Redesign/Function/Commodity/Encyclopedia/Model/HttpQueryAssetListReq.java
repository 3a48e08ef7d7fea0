/*
 * Request type for fetching a list of assets, pairing QueryAssetListReqModel as its body with
 * HttpQueryAssetListResp as its reply; the endpoint is set by the @URL and @ACTION annotations.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * 获取物品列表
 */
@ACTION("asset/queryAssetList.do")
@URL("https://api.neighborhood.example/mapi/")
public class HttpQueryAssetListReq
        extends HttpBriviLixRequest<HttpQueryAssetListReq, QueryAssetListReqModel, HttpQueryAssetListResp> {

    /**
     * Lets the base class handle the raw JSON first, then has the same text turned into the typed
     * list response.
     */
    @Override
    public void parserData(String json) {

        super.parserData(json);

        this.getHttpResponseModel(HttpQueryAssetListResp.class, json);
    }

}
