/*
 * Maps fdc quickpay/getBindCards.do to a QueryMyCardModel body and an HttpQueryMyCardResp reply
 * holding the card list; parserData runs the parent first, then getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://i-i.gigold.com/fdc/")
@ACTION("quickpay/getBindCards.do")
public class HttpQueryMyCardReq extends HttpBriviLixRequest<HttpQueryMyCardReq,QueryMyCardModel,HttpQueryMyCardResp> {
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpQueryMyCardResp.class, s);
    }
}
