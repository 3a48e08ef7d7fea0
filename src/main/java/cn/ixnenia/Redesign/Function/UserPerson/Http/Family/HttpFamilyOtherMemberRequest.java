/*
 * Parses replies into HttpFamilyOtherMemberResponseModel after the base parsing; unlike the
 * requests beside it, it carries no URL or ACTION annotation.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpSheQuBanJinRequest;

public class HttpFamilyOtherMemberRequest extends HttpSheQuBanJinRequest<HttpFamilyOtherMemberRequest,HttpModel,HttpFamilyOtherMemberResponseModel> {

    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpFamilyOtherMemberResponseModel.class,data);
    }
}
