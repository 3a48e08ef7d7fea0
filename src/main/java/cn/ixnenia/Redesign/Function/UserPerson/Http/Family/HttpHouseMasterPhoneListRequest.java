/*
 * Requests the owner phone list, sending HttpHouseMasterPhoneListRequestModel and mapping the
 * reply onto HttpHouseMasterPhoneListResponseModel after the base parserData.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("http://community-mapi.example/mapi/")
@ACTION("identify/houseOwnerPhoneList.do")
public class HttpHouseMasterPhoneListRequest extends HttpBriviLixRequest<HttpHouseMasterPhoneListRequest,HttpHouseMasterPhoneListRequestModel,HttpHouseMasterPhoneListResponseModel> {
    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpHouseMasterPhoneListResponseModel.class,data);
    }
}
