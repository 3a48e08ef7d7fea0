/*
 * Ties the cashier cardBinCheck.do action on the pos host to an AddAndPayCardBinModel body and an
 * HttpAddAndPayCardBinResp reply; parserData runs the parent's parsing first, then passes that
 * class and the raw text to getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://pos.gigold.com/")
@ACTION("cashier/cardBinCheck.do")
public class HttpAddAndPayCardBinReq extends HttpBriviLixRequest<HttpAddAndPayCardBinReq,AddAndPayCardBinModel,HttpAddAndPayCardBinResp> {
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpAddAndPayCardBinResp.class,s);
    }
}
