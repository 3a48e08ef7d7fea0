/*
 * Sends the order/queryOrderTraces.do action, typed with a QueryOrderTracesReqModel, and parses
 * replies into HttpQueryOrderTracesResp.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@ACTION("order/queryOrderTraces.do")
@URL("https://api.neighborhood.example/bapi/")
public class HttpQueryOrderTracesReq extends
        HttpBriviLixRequest<HttpQueryOrderTracesReq, QueryOrderTracesReqModel, HttpQueryOrderTracesResp> {

    @Override
    public void parserData(String data) {
        // Base handling of the raw string runs first, then the same string builds the traces
        // response model.
        super.parserData(data);
        getHttpResponseModel(HttpQueryOrderTracesResp.class, data);
    }

}
