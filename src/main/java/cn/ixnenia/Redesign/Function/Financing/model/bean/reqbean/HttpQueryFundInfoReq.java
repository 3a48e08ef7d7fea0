/*
 * Request type that carries an action path and a base address as class annotations, and that names
 * HttpQueryFundInfoResp as the model class when it handles the reply text.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Function.Financing.model.bean.HttpQueryFundInfoModel;
import cn.ixnenia.Redesign.Function.Financing.model.response.HttpQueryFundInfoResp;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("/queryFundAcInf.do")
@URL("https://api.fundpay.example/fund")
public class HttpQueryFundInfoReq extends HttpBriviLixRequest<HttpQueryFundInfoReq, HttpQueryFundInfoModel, HttpQueryFundInfoResp> {
    /**
     * The base class's handling runs first. The same unchanged data string then goes to
     * getHttpResponseModel with HttpQueryFundInfoResp.class, so the reply is handled against that
     * class.
     */
    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpQueryFundInfoResp.class, data);
    }
}
