/*
 * Maps fdc quickpay/cardBinCheck.do, which differs in host and path from the cashier card-bin
 * check, to a QueryCardBinModel body and an HttpQueryCardBinResp reply that is parsed after the
 * parent's parserData.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://i-i.gigold.com/fdc/")
@ACTION("quickpay/cardBinCheck.do")
public class HttpQueryCardBinReq extends HttpBriviLixRequest<HttpQueryCardBinReq, QueryCardBinModel, HttpQueryCardBinResp> {
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpQueryCardBinResp.class, s);
    }
}
