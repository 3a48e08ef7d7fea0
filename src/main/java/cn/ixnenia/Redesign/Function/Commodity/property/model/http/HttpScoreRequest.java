/*
 * Request type for the complaint-score action. The generic base binds HttpScoreReqModel as the
 * request body and HttpCommonModel as the response. The endpoint comes from the class annotations.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.http;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpSheQuBanJinRequest;

@ACTION("property/customer/complaint/score")
@URL("https://mapi.service-host.example/api/")
public class HttpScoreRequest  extends HttpSheQuBanJinRequest<HttpScoreRequest, HttpScoreReqModel, HttpCommonModel> {

    /**
     * 解析JSON字符串并且吧数据赋值给HttpResponseModel
     *
     * @param json
     */
    @Override
    public void parserData(String json) {
        super.parserData(json);
        // The base parse runs first. The same JSON string is then passed again with
        // HttpCommonModel.class to fill this request's response model.
        getHttpResponseModel(HttpCommonModel.class,json);
    }

}
