/*
 * Card-verify HTTP request that sends a plain HttpModel; parserData hands the raw reply text and
 * CardVerifyResponseMode.class to the inherited getHttpResponseModel.
 */
package cn.ixnenia.Redesign.Function.nfc.net;

import cn.ixnenia.Redesign.Function.nfc.net.mode.CardVerifyResponseMode;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class CardVerifyRequest extends HttpBriviLixRequest<CardVerifyRequest, HttpModel, CardVerifyResponseMode> {

    @Override
    public void parserData(String rspData) {
        getHttpResponseModel(CardVerifyResponseMode.class, rspData);
    }
}
