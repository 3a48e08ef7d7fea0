/*
 * Logout request bound to the user/logout.do action: loginOut submits a fresh instance with no
 * parameters, and the parent's responseDeal skips its re-login check for this type.
 */
package cn.ixnenia.Redesign.Http.Common;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Base.HttpModel;

@URL("https://i-i.pay.example/foundation/")
@ACTION("user/logout.do")
public class HttpBriviLixUserLoginOutRequest extends HttpBriviLixRequest<HttpBriviLixUserLoginOutRequest,HttpModel,HttpCommonModel> {

    public static void loginOut(){
        HttpBriviLixUserLoginOutRequest request=new HttpBriviLixUserLoginOutRequest();
        request.submitRequest();
    }

}
