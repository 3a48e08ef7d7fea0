/*
 * Requests the family's house list with a plain HttpModel body, so the request has no fields of
 * its own; parserData maps the reply onto HttpFamilyHousesResponseModel after the base parsing.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpSheQuBanJinRequest;

@URL("http://community-api.example/api/")
@ACTION("family/house/list")
public class HttpFamilyHousesRequest extends HttpSheQuBanJinRequest<HttpFamilyHousesRequest, HttpModel, HttpFamilyHousesResponseModel> {

    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpFamilyHousesResponseModel.class, data);
    }
}
