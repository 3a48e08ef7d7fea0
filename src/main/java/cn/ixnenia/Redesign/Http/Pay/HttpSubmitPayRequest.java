/*
 * Request for the cashier/payment.do action carrying an HttpSubmitPayRequestModel; parserData runs
 * the parent's common parsing first and then fills an HttpSubmitPayResponseModel from the same
 * response string.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Annotation.ACTION;
import cn.ixnenia.Redesign.Annotation.URL;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

@URL("https://pos.gigold.com/")
@ACTION("cashier/payment.do")
public class HttpSubmitPayRequest extends HttpBriviLixRequest<HttpSubmitPayRequest,
        HttpSubmitPayRequestModel,HttpSubmitPayResponseModel>{

    @Override
    public void parserData(String str) {
        // 父类解析（统一处理）
        super.parserData(str);
        // 顺手把各种Model对象也进行解析回来
        getHttpResponseModel(HttpSubmitPayResponseModel.class, str);
    }
}
