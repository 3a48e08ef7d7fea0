/*
 * Turns an HCE call's raw result text into an HCEReponseMode through the base class's
 * getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.hce;

import cn.ixnenia.Redesign.Http.Base.HttpRequest;

public class HCERequest extends HttpRequest<HCERequest, HCERequestMode, HCEReponseMode> {
    @Override
    public void parserData(String result) {
        getHttpResponseModel(HCEReponseMode.class, result);
    }
}
