/*
 * Request type for a buyer refund application; its type arguments tie ApplyRefundReqModel to
 * HttpApplyRefundResp, and its annotations give the action path and base address.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("orderFlow/buyerApplyRefund.do")//退款申请
@URL("https://api.shop.example/bapi/")
public class HttpApplyRefundReq extends HttpBriviLixRequest<HttpApplyRefundReq, ApplyRefundReqModel, HttpApplyRefundResp> {
    @Override
    public void parserData(String json) {
        // The parent parser runs first; then the response is built as HttpApplyRefundResp, the
        // same class as the third type argument.
        super.parserData(json);
        getHttpResponseModel(HttpApplyRefundResp.class, json);
    }
}
