/*
 * Maps the fdc quickpay/agrCreate.do action to an AddCardModel body and an HttpAddCardResp reply;
 * parserData runs the parent's parsing, then passes the raw text with that class to
 * getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://i-i.gigold.com/fdc/")
@ACTION("quickpay/agrCreate.do")
public class HttpAddCardReq extends HttpBriviLixRequest<HttpAddCardReq,AddCardModel,HttpAddCardResp> {
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpAddCardResp.class,s);
    }
}
