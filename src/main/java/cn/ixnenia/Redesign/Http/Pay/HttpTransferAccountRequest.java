/*
 * Request for the trade/createInnerTrade.do action with an HttpTransferAccountRequestModel;
 * parserData does the parent's shared parsing, then also fills an HttpTransferAccountResponseModel
 * from the same response string.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://pos.gigold.com/")
@ACTION("trade/createInnerTrade.do")
public class HttpTransferAccountRequest extends HttpBriviLixRequest<HttpTransferAccountRequest,
        HttpTransferAccountRequestModel,HttpTransferAccountResponseModel> {

    @Override
    public void parserData(String str) {
        // 父类解析（统一处理）
        super.parserData(str);
        // 顺手把各种Model对象也进行解析回来
        getHttpResponseModel(HttpTransferAccountResponseModel.class, str);
    }
}
