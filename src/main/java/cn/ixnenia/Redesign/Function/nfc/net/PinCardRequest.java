/*
 * Pairs a plain HttpModel request body with PinCardResponseMode replies and adds no members beyond
 * HttpBriviLixRequest.
 */
package cn.ixnenia.Redesign.Function.nfc.net;

import cn.ixnenia.Redesign.Function.nfc.net.mode.PinCardResponseMode;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

public class PinCardRequest extends HttpBriviLixRequest<PinCardRequest, HttpModel, PinCardResponseMode> {

}
