/*
 * Queries a merchant's amount detail pages. The annotations name the endpoint,
 * HttpMcTxnDetailRequestModel carries the paging and filter fields, and parserData runs the base
 * parsing before reading the reply into HttpMcTxnDetailResponseModel.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("user/queryMerAmtDetail.do")
@URL("https://i-i.gigold.com/foundation/")
public class HttpMcTxnDetailRequest extends HttpBriviLixRequest<HttpMcTxnDetailRequest, HttpMcTxnDetailRequestModel, HttpMcTxnDetailResponseModel> {

    @Override
    public void parserData(String json) {
        super.parserData(json);
        getHttpResponseModel(HttpMcTxnDetailResponseModel.class,json);
    }

}
