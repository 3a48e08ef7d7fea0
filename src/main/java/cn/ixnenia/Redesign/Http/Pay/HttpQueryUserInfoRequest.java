/*
 * Request for the cashier/queryUserInfo.do action on the host in @URL; after the parent's shared
 * parsing, parserData also builds an HttpQueryUserInfoResponseModel from the same response text.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://pos.gigold.com/")
@ACTION("cashier/queryUserInfo.do")
public class HttpQueryUserInfoRequest extends HttpBriviLixRequest<HttpQueryUserInfoRequest,
        HttpQueryUserInfoRequestModel,HttpQueryUserInfoResponseModel> {

    @Override
    public void parserData(String str) {
        super.parserData(str);
        // 顺手把各种Model对象也进行解析回来
        getHttpResponseModel(HttpQueryUserInfoResponseModel.class, str);
    }

}
