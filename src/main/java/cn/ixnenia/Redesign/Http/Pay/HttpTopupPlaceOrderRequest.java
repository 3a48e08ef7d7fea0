/*
 * Request that calls trade/createDeposit.do with an HttpTopupPlaceOrderRequestModel; parserData
 * applies the parent's shared parsing, then reads the same response into an
 * HttpTopupPlaceOrderResponseModel.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * 创建充值订单
 */
@URL("https://pos.gigold.com/")
@ACTION("trade/createDeposit.do")
public class HttpTopupPlaceOrderRequest extends HttpBriviLixRequest<HttpTopupPlaceOrderRequest,
        HttpTopupPlaceOrderRequestModel, HttpTopupPlaceOrderResponseModel> {

    @Override
    public void parserData(String str) {
        super.parserData(str);
        // 顺手把各种Model对象也进行解析回来
        getHttpResponseModel(HttpTopupPlaceOrderResponseModel.class, str);
    }

}
