/*
 * Maps replies onto HttpListHouseInPropertyResponseModel after the base parsing; it has an empty
 * HttpModel body and carries no URL or ACTION annotation.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpSheQuBanJinRequest;

public class HttpListHouseInPropertyRequest extends HttpSheQuBanJinRequest<HttpListHouseInPropertyRequest,HttpModel,HttpListHouseInPropertyResponseModel> {
    @Override
    public void parserData(String data) {
        super.parserData(data);
        getHttpResponseModel(HttpListHouseInPropertyResponseModel.class,data);
    }
}
