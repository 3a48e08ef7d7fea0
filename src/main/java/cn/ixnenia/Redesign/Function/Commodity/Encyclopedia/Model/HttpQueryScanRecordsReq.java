/*
 * Request type for one page of scan records, pairing QueryScanRecordsReqModel as its body with
 * HttpQueryScanRecordsResp as its reply; ScanRecordActivity reads that reply in its success
 * callback.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * 获取扫码记录
 */
@ACTION("asset/queryScanRecords.do")
@URL("https://api.neighborhood.example/mapi/")
public class HttpQueryScanRecordsReq
        extends HttpBriviLixRequest<HttpQueryScanRecordsReq, QueryScanRecordsReqModel, HttpQueryScanRecordsResp> {

    /**
     * Lets the base class handle the raw JSON first, then has the same text turned into the typed
     * scan-record response.
     */
    @Override
    public void parserData(String json) {

        super.parserData(json);

        this.getHttpResponseModel(HttpQueryScanRecordsResp.class, json);
    }

}
