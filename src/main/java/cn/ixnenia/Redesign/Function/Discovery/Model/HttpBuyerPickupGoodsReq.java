/*
 * Request type for a buyer confirming pickup of goods; it pairs BuyerPickupGoodsReqModel with a
 * reply read only as the shared HttpCommonModel, with no extra fields.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("orderFlow/buyerPickupGoods.do")//确认自取
@URL("https://api.shop.example/bapi/")
public class HttpBuyerPickupGoodsReq extends HttpBriviLixRequest<HttpBuyerPickupGoodsReq, BuyerPickupGoodsReqModel, HttpCommonModel> {
    @Override
    public void parserData(String json) {
        // The parent parser runs before the common model is built from the same json string.
        super.parserData(json);
        getHttpResponseModel(HttpCommonModel.class, json);
    }
}
