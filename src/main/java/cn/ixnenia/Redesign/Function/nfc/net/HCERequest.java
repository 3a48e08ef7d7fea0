/*
 * HCE HTTP request whose body type is HCERequestMode; parserData passes the raw reply string with
 * HCEReponseMode.class to the inherited getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.nfc.net;

import cn.ixnenia.Redesign.Function.nfc.net.mode.HCEReponseMode;
import cn.ixnenia.Redesign.Function.nfc.net.mode.HCERequestMode;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class HCERequest extends HttpBriviLixRequest<HCERequest, HCERequestMode, HCEReponseMode> {

    private static final String TAG = HCERequest.class.getSimpleName();

    @Override
    public void parserData(String rspData) {
        getHttpResponseModel(HCEReponseMode.class, rspData);
    }
}
