/*
 * Request class that sends an HttpQueryOrderListReqBean and parses the reply into an
 * HttpQueryOrderListResp.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class HttpQueryOrderListReq extends HttpBriviLixRequest<HttpQueryOrderListReq, HttpQueryOrderListReqBean, HttpQueryOrderListResp> {
    @Override
    public void parserData(String result) {
        // Base parsing first, then the typed model is built from the same string.
        super.parserData(result);
        getHttpResponseModel(HttpQueryOrderListResp.class, result);
    }
}
