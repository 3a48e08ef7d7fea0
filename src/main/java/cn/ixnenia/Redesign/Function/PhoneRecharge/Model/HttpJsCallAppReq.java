/*
 * Request type for calls from the web page to the gateway, typed with HttpCommonModel as its
 * response model.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 *
 * 功能描述：前端网页请求网关接口
 */

public class HttpJsCallAppReq extends HttpBriviLixRequest<HttpJsCallAppReq, HttpModel, HttpCommonModel>  {


    /**
     * Base parsing runs first, then the same string is passed to getHttpResponseModel with
     * HttpCommonModel as the target type.
     */
    @Override
    public void parserData(String responseString) {
        super.parserData(responseString);

        getHttpResponseModel(HttpCommonModel.class, responseString);
    }
}
