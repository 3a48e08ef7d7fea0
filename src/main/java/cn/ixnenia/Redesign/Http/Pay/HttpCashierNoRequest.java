/*
 * Declares the create-cashier call on the payment gateway base URL; its generic types bind it to
 * HttpCashierNoRequestModel for input and HttpCashierNoResponseModel, which carries the cashier
 * journal number, for output.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * <p>Title:HttpCashierNoRequest </p>
 */
@ACTION("cashier/createCashier.do")
@URL("https://pay-gateway.example/")
public class HttpCashierNoRequest extends HttpBriviLixRequest<HttpCashierNoRequest,HttpCashierNoRequestModel, HttpCashierNoResponseModel> {
    @Override
    public void parserData(String resultJson) {
        super.parserData(resultJson);
        // After the base parsing, reads the same JSON into HttpCashierNoResponseModel so its
        // cashier journal number becomes available.
        getHttpResponseModel(HttpCashierNoResponseModel.class, resultJson);
    }
}
