/*
 * parserData runs the HttpBriviLixRequest parsing first. It then has getHttpResponseModel read the
 * same text as HttpSelectRepairTypeResp.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class HttpSelectRepairTypeReq extends HttpBriviLixRequest<HttpSelectRepairTypeReq, HttpModel, HttpSelectRepairTypeResp> {
    @Override
    public void parserData(String response) {
        super.parserData(response);
        getHttpResponseModel(HttpSelectRepairTypeResp.class, response);
    }
}
