/*
 * parserData first runs the parent's parsing of the response text. It then has
 * getHttpResponseModel read that same text as a HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpSheQuBanJinRequest;

public class HttpNFCOpenReq extends HttpSheQuBanJinRequest<HttpNFCOpenReq,HttpModel,HttpCommonModel>{
    @Override
    public void parserData(String response) {
        super.parserData(response);
        getHttpResponseModel(HttpCommonModel.class, response);
    }
}
