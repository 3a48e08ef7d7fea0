/*
 * Declares the user account balance query on the payment gateway: it sends only the base HttpModel
 * fields and reads the reply into HttpQueryBlanceResponseModel.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * <p>Title:HttpQueryBlanceRequest </p>
 */
@ACTION("cashier/queryUserAcBal.do")
@URL("https://pay-gateway.example/")
public class HttpQueryBlanceRequest extends HttpBriviLixRequest<HttpQueryBlanceRequest,HttpModel, HttpQueryBlanceResponseModel> {
    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        // Runs after base parsing on the same JSON; the response class passed here is the one
        // named in the third generic parameter.
        getHttpResponseModel(HttpQueryBlanceResponseModel.class, resultJson);
    }
}
