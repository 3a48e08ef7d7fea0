/*
 * Maps the cashier queryRealNameInfo.do action on the pos host to a bare HttpModel body, so no
 * field beyond the base class is sent. After the parent's parserData runs, it reads the reply into
 * HttpQueryUserInfoResponseModel from the Pay package.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoResponseModel;

@URL("https://pos.gigold.com/")
@ACTION("cashier/queryRealNameInfo.do")
public class HttpQueryRealNameReq extends HttpBriviLixRequest<HttpQueryRealNameReq,HttpModel,HttpQueryUserInfoResponseModel>{
    @Override
    public void parserData(String s) {
        super.parserData(s);
        getHttpResponseModel(HttpQueryUserInfoResponseModel.class,s);
    }
}
