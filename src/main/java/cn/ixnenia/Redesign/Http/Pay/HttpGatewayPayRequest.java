/*
 * Declares the create-trade call on the payment gateway base URL, bound to
 * HttpGatewayPayRequestModel as input and HttpGatewayPayResponseModel as output; parserData
 * follows the same base-then-typed order as the other requests.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("trade/createTrade.do")
@URL("https://pay-gateway.example/")
public class HttpGatewayPayRequest extends HttpBriviLixRequest<HttpGatewayPayRequest, HttpGatewayPayRequestModel, HttpGatewayPayResponseModel> {
    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        // Reads the JSON into HttpGatewayPayResponseModel once the base class has parsed it.
        getHttpResponseModel(HttpGatewayPayResponseModel.class, resultJson);
    }
}
