/*
 * Maps foundation user/checkPayPwd.do to a CheckPayPwdModel body. The reply is parsed only as the
 * shared HttpCommonModel, so nothing beyond what that base class holds is read back.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://i-i.gigold.com/foundation/")
@ACTION("user/checkPayPwd.do")
public class HttpCheckPayPwdReq extends HttpBriviLixRequest<HttpCheckPayPwdReq,CheckPayPwdModel,HttpCommonModel> {
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpCommonModel.class,s);
    }
}
