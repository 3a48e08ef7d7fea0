/*
 * Declares the fund-account-info query request. Its class annotations give the endpoint base and
 * action path, and its generic arguments tie it to its model and response types.
 */
package cn.ixnenia.Redesign.Function.Financing.model.request;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.Financing.model.bean.HttpQueryFundInfoModel;
import cn.ixnenia.Redesign.Function.Financing.model.response.HttpQueryFundInfoResp;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://api.fundservice.example/fund")
@ACTION("/queryFundAcInf.do")
public class HttpQueryFundInfoReq extends HttpBriviLixRequest<HttpQueryFundInfoReq, HttpQueryFundInfoModel, HttpQueryFundInfoResp>{
    @Override
    public void parserData(String data) {
        // The parent's parsing runs first; then the same raw data is passed with the response
        // class to getHttpResponseModel.
        super.parserData(data);
        this.getHttpResponseModel(HttpQueryFundInfoResp.class, data);
    }
}
