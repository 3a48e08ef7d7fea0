/*
 * Request type for fetching the category list, pairing QueryCategoriesReqModel as its body with
 * HttpQueryCategoriesResp as its reply; the endpoint is set by the @URL and @ACTION annotations.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * 获取分类列表
 */
@ACTION("asset/queryCategories.do")
@URL("https://api.neighborhood.example/mapi/")
public class HttpQueryCategoriesReq
        extends HttpBriviLixRequest<HttpQueryCategoriesReq, QueryCategoriesReqModel, HttpQueryCategoriesResp> {

    /**
     * Lets the base class handle the raw JSON first, then has the same text turned into the typed
     * category response.
     */
    @Override
    public void parserData(String json) {

        super.parserData(json);

        this.getHttpResponseModel(HttpQueryCategoriesResp.class, json);
    }

}
