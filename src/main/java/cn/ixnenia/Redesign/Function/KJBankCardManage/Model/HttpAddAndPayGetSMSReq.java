/*
 * Ties the cashier getQuickpaySms.do action on the pos host to an AddAndPayGetSMSModel body and an
 * HttpAddAndPayGetSMSResp reply; parserData lets the parent parse first, then hands the raw text
 * and the reply class to getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://pos.gigold.com/")
@ACTION("cashier/getQuickpaySms.do")
public class HttpAddAndPayGetSMSReq extends HttpBriviLixRequest<HttpAddAndPayGetSMSReq,AddAndPayGetSMSModel,HttpAddAndPayGetSMSResp>{
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpAddAndPayGetSMSResp.class,s);
    }
}
