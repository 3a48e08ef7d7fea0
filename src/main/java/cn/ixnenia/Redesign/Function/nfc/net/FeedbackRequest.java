package cn.ixnenia.Redesign.Function.nfc.net;

import cn.ixnenia.Redesign.Function.nfc.net.mode.FeedbackMode;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpBriviLixRequest;

/**
 * nfc反馈流水
 */

public class FeedbackRequest extends HttpBriviLixRequest<FeedbackRequest, HttpModel, FeedbackMode> {

}
