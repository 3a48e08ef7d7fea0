/*
 * Request type for a buyer confirming receipt of goods; it pairs BuyerReceiveGoodsReqModel with a
 * reply read only as the shared HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("orderFlow/buyerReceiveGoods.do")//确认收货
@URL("https://api.shop.example/bapi/")
public class HttpBuyerReceiveGoodsReq extends HttpBriviLixRequest<HttpBuyerReceiveGoodsReq, BuyerReceiveGoodsReqModel, HttpCommonModel> {
    @Override
    public void parserData(String json) {
        // The parent parser runs before the common model is built from the same json string.
        super.parserData(json);
        getHttpResponseModel(HttpCommonModel.class, json);
    }
}
