/*
 * Maps fdc quickpay/sendSms.do to an AddGetSMSReqModel body and an HttpAddGetSMSResp reply;
 * parserData calls the parent first, then calls getHttpResponseModel with that reply class and the
 * raw text.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://i-i.gigold.com/fdc/")
@ACTION("quickpay/sendSms.do")
public class HttpAddGetSMSReq extends HttpBriviLixRequest<HttpAddGetSMSReq, AddGetSMSReqModel, HttpAddGetSMSResp>{
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpAddGetSMSResp.class,s);
    }
}
