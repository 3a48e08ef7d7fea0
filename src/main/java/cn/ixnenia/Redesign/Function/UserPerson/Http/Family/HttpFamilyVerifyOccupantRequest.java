/*
 * Submits an occupant verification with the house id, owner phone and SMS code in
 * HttpFamilyVerifyOccupantRequestModel; once the base parserData has run, the reply is parsed into
 * HttpFamilyVerifyOccupantResponseModel.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("http://community-mapi.example/mapi/")
@ACTION("identify/VerifyOccupant.do")
public class HttpFamilyVerifyOccupantRequest extends HttpBriviLixRequest<HttpFamilyVerifyOccupantRequest,HttpFamilyVerifyOccupantRequestModel,HttpFamilyVerifyOccupantResponseModel> {

    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpFamilyVerifyOccupantResponseModel.class,data);
    }
}
