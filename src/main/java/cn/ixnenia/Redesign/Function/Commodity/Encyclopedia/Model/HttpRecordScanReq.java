/*
 * Request that records a scan, sent with a RecordScanReqModel body. It reuses HttpCommonModel as
 * its reply, so the answer holds nothing beyond the common reply fields.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * 记录扫码
 */
@ACTION("asset/recordScan.do")
@URL("https://api.neighborhood.example/mapi/")
public class HttpRecordScanReq
        extends HttpBriviLixRequest<HttpRecordScanReq, RecordScanReqModel, HttpCommonModel> {

    /**
     * Lets the base class handle the raw JSON first, then has the same text read into a plain
     * HttpCommonModel.
     */
    @Override
    public void parserData(String json) {

        super.parserData(json);

        this.getHttpResponseModel(HttpCommonModel.class, json);
    }

}
