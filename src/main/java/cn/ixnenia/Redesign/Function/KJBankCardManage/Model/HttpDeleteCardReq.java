/*
 * Maps fdc quickpay/agrDelete.do to a DeleteCardModel body. Like the password check, it reads the
 * reply only as HttpCommonModel, after the parent's parserData has run on the same text.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://i-i.gigold.com/fdc/")
@ACTION("quickpay/agrDelete.do")
public class HttpDeleteCardReq extends HttpBriviLixRequest<HttpDeleteCardReq,DeleteCardModel,HttpCommonModel> {
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpCommonModel.class,s);
    }
}
