/*
 * Request for the cashier/deposit.do action with an HttpTopupSubmitPayRequestModel; parserData
 * runs the parent's common parsing and then also reads the response text into an
 * HttpTopupSubmitPayResponseModel.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://pos.gigold.com/")
@ACTION("cashier/deposit.do")
public class HttpTopupSubmitPayRequest extends HttpBriviLixRequest<HttpTopupSubmitPayRequest,
        HttpTopupSubmitPayRequestModel,HttpTopupSubmitPayResponseModel>{

    @Override
    public void parserData(String str) {
        // 父类解析（统一处理）
        super.parserData(str);
        // 顺手把各种Model对象也进行解析回来
        getHttpResponseModel(HttpTopupSubmitPayResponseModel.class, str);
    }
}
