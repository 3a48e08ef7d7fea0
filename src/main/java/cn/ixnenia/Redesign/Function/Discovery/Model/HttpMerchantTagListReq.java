/*
 * Sends the merchant/queryNearbyMerchantTagList.do action under the shared base URL and parses
 * replies into HttpMerchantTagListResp.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * Unlike its neighbours, this request's second type argument is the plain HttpModel rather than a
 * request-specific model class.
 */
@ACTION("merchant/queryNearbyMerchantTagList.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpMerchantTagListReq extends
        HttpBriviLixRequest<HttpMerchantTagListReq, HttpModel, HttpMerchantTagListResp> {

    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpMerchantTagListResp.class, data);
    }

}
